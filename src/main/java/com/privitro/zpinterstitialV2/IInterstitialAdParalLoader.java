package com.privitro.zpinterstitialV2;

/**
 * One layer of parallel interstitial loading.
 */
interface IInterstitialAdParalLoader {

    IInterstitialAd getAd();

    int getLoaderStat();

    boolean isAdLoaded();

    boolean isLoading();

    /**
     * Deprecated; new code should not call it.
     */
    @Deprecated
    boolean retryLoadAdAsync();
}
