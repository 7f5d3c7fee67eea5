package com.privitro.new1;

import androidx.annotation.NonNull;

/**
 * Hears the inner loaders and the ads of one layer: load results, then what happens while an ad
 * shows.
 */
interface INativeAdActionCallback {

    /**
     * The ad is non-null: a failed load must go through callbackOnError instead of passing null
     * here.
     */
    void callbackOnLoaded(int loaderObjCode, @NonNull INativeAd ad, boolean runInHandler,
            boolean isCache, boolean bTimeout);

    void callbackOnError(int loaderObjCode, @NonNull AdErrorCode adErrorCode,
            boolean runInHandler, boolean isCache);

    void onAdClicked(@NonNull INativeAd ad);

    void onAdClosed(@NonNull INativeAd ad);

    void onAdImpressed(@NonNull INativeAd ad);

    void onAdShowFailed(@NonNull INativeAd ad);
}
