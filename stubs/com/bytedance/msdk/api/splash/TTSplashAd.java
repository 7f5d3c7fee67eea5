/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) splash ad. loadAd answers
   on the main thread with a fill, or no fill while standin.AdScreen.fill is false; showAd puts a
   plain ad view in the container, a click on it is the ad click, and it is dismissed when its 5 s
   countdown ends. */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdScreen;

public class TTSplashAd {
    private final Activity activity;
    private TTSplashAdListener listener;
    private boolean ready;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    /**
     * The timeout is ignored here, so onAdLoadTimeout never fires, unlike the SDK, which reports
     * loads that run too long.
     */
    public void loadAd(AdSlot adSlot, final TTSplashAdLoadCallback callback, int timeout) {
        AdScreen.post(() -> {
            ready = AdScreen.fill;
            if (ready) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(final ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final View view = AdScreen.view(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(view);
        if (listener != null) {
            listener.onAdShow();
        }
        AdScreen.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onAdDismiss();
            }
        }, 5000);
    }

    public void destroy() {
        listener = null;
    }
}
