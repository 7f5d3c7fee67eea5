package com.privitro.zpinterstitialV2;

/**
 * Hears one interstitial scene: prepared or failed, then impressed, clicked, rewarded, skipped
 * and closed.
 */
public interface ZpAdSceneListener {

    /**
     * One of onAdPrepared and onAdFailed comes before the show events.
     */
    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();

    void onAdRewarded();

    void onAdVideoSkipped();
}
