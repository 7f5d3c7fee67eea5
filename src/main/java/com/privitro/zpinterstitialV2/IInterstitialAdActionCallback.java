package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import com.privitro.new1.AdErrorCode;

/**
 * Hears the loaders and the ads of one layer: load results, then what happens while an ad shows.
 */
interface IInterstitialAdActionCallback {

    /**
     * Both load results name the loading object by objIndex.
     */
    void callbackOnError(int objIndex, @NonNull AdErrorCode errorCode, boolean bMainThread, boolean bTimeout);

    void callbackOnLoaded(int objIndex, @NonNull IInterstitialAd ad, boolean bMainThread, boolean isCache, boolean bTimeout);

    void onAdImpressed(@NonNull IInterstitialAd ad);

    void onAdClicked(@NonNull IInterstitialAd ad);

    void onAdClosed(@NonNull IInterstitialAd ad);

    /**
     * A reward native ad sends exactly one of onAdRewarded and onAdVideoSkipped, on its first
     * close tap.
     */
    void onAdRewarded(@NonNull IInterstitialAd ad);

    void onAdVideoSkipped(@NonNull IInterstitialAd ad);

    /**
     * ZpInnerInterstitialAdImplKsVideo sends this when its video fails to play.
     */
    void onAdShowFailed(@NonNull IInterstitialAd ad);
}
