package com.privitro.new1;

import com.privitro.zpinterstitialV2.ZpInterstitialLoader;

/**
 * A new loader for each request, so no layer state of an earlier request carries over.
 */
public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    public static com.privitro.zpsplashV2.ZpSplashLoader createSplashAdLoader(String placement) {
        return new com.privitro.zpsplashV2.ZpSplashLoader();
    }

    public static ZpNativeAdLoader createNativeAdLoader(String placement) {
        return new ZpNativeAdLoader();
    }

    public static ZpInterstitialLoader createInterstitialAdLoader(String placement) {
        return new ZpInterstitialLoader();
    }
}
