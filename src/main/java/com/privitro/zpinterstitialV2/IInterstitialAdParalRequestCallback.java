package com.privitro.zpinterstitialV2;

/**
 * Hears the result of one layer of parallel interstitial loading.
 */
interface IInterstitialAdParalRequestCallback {

    /**
     * Both methods get the layer's loader itself, not its ad.
     */
    void onAdLoaded(ZpInnerInterstitialAdParalLoader adLoader);

    void onAdRequestError(ZpInnerInterstitialAdParalLoader adLoader);
}
