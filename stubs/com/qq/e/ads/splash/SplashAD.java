/* Stand-in for Tencent GDT's (com.qq.e, not served) splash ad: fetchAdOnly fills with a plain
   coloured view; showAd puts it in the container (present, exposure), a click on it is the ad
   click, and it is dismissed when its 5 s countdown ends. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private static final long COUNTDOWN = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = new View(context);
        view.setBackgroundColor(Color.BLUE);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, COUNTDOWN);
    }
}
