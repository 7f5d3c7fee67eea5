package com.privitro.new1;

/**
 * What the caller of one native placement hears.
 */
public interface ZpNativeAdSceneListener {

    void onAdPrepared();

    /**
     * Carries no code or message; there are no reward or skip events for native ads.
     */
    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();
}
