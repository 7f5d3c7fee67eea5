package com.privitro.new1;

import com.privitro.zpinterstitialV2.ZpInterstitialLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * One loader per pipeline and placement, kept so the ads its layers have cached serve later
 * requests for the same placement.
 */
public final class AdLoaderFactory {

    private static final Map<String, Object> sLoaders = new HashMap<>();

    private AdLoaderFactory() {
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(String key, Creator<T> creator) {
        Object loader = sLoaders.get(key);
        if (loader == null) {
            loader = creator.create();
            sLoaders.put(key, loader);
        }
        return (T) loader;
    }

    private interface Creator<T> {
        T create();
    }

    public static com.privitro.zpsplashV2.ZpSplashLoader createSplashAdLoader(String placement) {
        return get("splash:" + placement, com.privitro.zpsplashV2.ZpSplashLoader::new);
    }

    public static ZpNativeAdLoader createNativeAdLoader(String placement) {
        return get("native:" + placement, ZpNativeAdLoader::new);
    }

    public static ZpInterstitialLoader createInterstitialAdLoader(String placement) {
        return get("inter:" + placement, ZpInterstitialLoader::new);
    }
}
