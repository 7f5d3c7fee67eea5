package com.privitro.new1;

/**
 * One layer of parallel native loading.
 */
interface INativeAdParalLoader {

    boolean loadAdAsync();

    /**
     * Deprecated: new calls draw a compiler warning.
     */
    @Deprecated
    boolean retryLoadAdAsync();

    boolean isAdLoaded();

    boolean isLoading();

    int getLoaderStat();

    INativeAd getAd();
}
