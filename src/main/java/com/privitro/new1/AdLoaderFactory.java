package com.privitro.new1;

import com.privitro.zpinterstitialV2.ZpInterstitialLoader;
import com.privitro.zpsplashV2.ZpSplashLoader;

/**
 * A new loader for each request, so no layer state of an earlier request carries over.
 */
public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    /**
     * Each call builds a fresh loader and never returns a shared one; the same holds for the two
     * below.
     */
    public static ZpSplashLoader createSplashAdLoader(String placement) {
        return new ZpSplashLoader();
    }

    public static ZpNativeAdLoader createNativeAdLoader(String placement) {
        return new ZpNativeAdLoader();
    }

    public static ZpInterstitialLoader createInterstitialAdLoader(String placement) {
        return new ZpInterstitialLoader();
    }
}
