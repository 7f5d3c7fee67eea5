/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) interstitial show listener. */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
