/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) interstitial: it fills with a
   plain ad (no fill while standin.AdScreen.fill is false) and shows it in a dialog. */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdScreen;

/**
 * Ignores the activity, ad unit id and slot, unlike the mediation SDK, which requests that unit's
 * ad; whether it fills depends only on AdScreen.fill.
 */
public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                ready = true;
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdScreen.show(activity, 0, new AdScreen.Listener() {
            public void onShow() {
                listener.onInterstitialShow();
            }

            public void onClick() {
                listener.onInterstitialAdClick();
            }

            public void onVideoComplete() {
            }

            public void onSkip() {
            }

            public void onClose() {
                listener.onInterstitialClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
