package com.privitro.zpsplashV2;

/**
 * What the caller of a splash scene hears.
 */
public interface ZpSplashAdSceneListener {

    /**
     * No callback carries an argument, so a listener shared by scenes cannot tell them apart.
     */
    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();
}
