/* Stand-in for Sigmob's (com.sigmob.windad, not served) splash ad. loadAdOnly answers on the main
   thread with a fill, or no fill while standin.AdScreen.fill is false; showAd puts a plain ad view
   in the container, a click on it is the ad click, and it closes when its 5 s countdown ends. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.AdScreen;

public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        AdScreen.post(() -> {
            ready = AdScreen.fill;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onSplashAdSuccessLoad();
            } else {
                listener.onSplashAdFailToLoad(new WindAdError(200000, "no fill"), request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(final ViewGroup container) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        final View view = AdScreen.view(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClicked();
            }
        });
        container.addView(view);
        listener.onSplashAdSuccessPresent();
        AdScreen.postDelayed(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onSplashClosed();
            }
        }, 5000);
    }

    public void destroy() {
        listener = null;
    }
}
