package com.privitro.zpsplashV2;

/**
 * The result of one layer's loader.
 */
interface ISplashAdParalRequestCallback {

    /**
     * Each call passes the layer loader that finished, so one callback can listen to several
     * layers.
     */
    void onAdLoaded(ZpInnerSplashAdParalLoader layerAdLoader);

    void onAdRequestError(ZpInnerSplashAdParalLoader layerAdLoader);
}
