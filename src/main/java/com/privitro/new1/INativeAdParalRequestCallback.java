package com.privitro.new1;

/**
 * Hears the outcome of one layer of a native request.
 */
interface INativeAdParalRequestCallback {

    /**
     * Both methods pass the layer itself, so one listener can tell layers apart.
     */
    void onAdLoaded(ZpInnerNativeAdParalLoader zpInnerNativeAdLoader);

    void onAdRequestError(ZpInnerNativeAdParalLoader zpInnerNativeAdLoader);
}
