/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) splash ad: loadAd fills
   with a plain coloured view; showAd puts it in the
   container, a click on it is the ad click, and it is dismissed when its 5 s countdown ends. */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    private static final long COUNTDOWN = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private TTSplashAdListener listener;
    private boolean ready;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void loadAd(AdSlot adSlot, final TTSplashAdLoadCallback callback, int timeout) {
        handler.post(() -> {
            ready = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onAdDismiss();
            }
        }, COUNTDOWN);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
