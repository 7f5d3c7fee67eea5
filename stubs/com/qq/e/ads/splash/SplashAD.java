/* Stand-in for Tencent GDT's (com.qq.e, not served) splash ad. fetchAdOnly answers on the main
   thread with a fill, or no fill while standin.AdScreen.fill is false; showAd puts a plain ad view
   in the container (present, exposure), a click on it is the ad click, and it is dismissed when
   its 5 s countdown ends. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdScreen;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdScreen.post(() -> {
            loaded = AdScreen.fill;
            if (loaded) {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            } else {
                listener.onNoAD(new AdError(5004, "no fill"));
            }
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public void showAd(final ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = AdScreen.view(context);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        // No onADTick during the countdown here, unlike the real splash; it just ends after 5000
        // ms.
        AdScreen.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, 5000);
    }
}
