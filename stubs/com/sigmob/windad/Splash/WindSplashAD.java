/* Stand-in for Sigmob's (com.sigmob.windad, not served) splash ad: loadAdOnly fills with a plain
   coloured view; showAd puts it in the container, a click on it is the ad click, and it closes
   when its 5 s countdown ends. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    private static final long COUNTDOWN = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAdOnly() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onSplashAdSuccessLoad();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final View view = new View(activity);
        view.setBackgroundColor(Color.CYAN);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent();
        handler.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onSplashClosed();
            }
        }, COUNTDOWN);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
