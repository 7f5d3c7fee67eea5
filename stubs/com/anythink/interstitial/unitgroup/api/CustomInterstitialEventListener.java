/*
 * Stand-in for TopOn's CustomInterstitialEventListener (com.anythink.interstitial.unitgroup.api,
 * not served).
 */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
