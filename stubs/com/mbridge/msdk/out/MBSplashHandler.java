/* Stand-in for Mintegral's (com.mbridge, not served) splash ad: preLoad fills with a plain
   coloured view; show puts it in the container, a click on it is the ad click, and it is dismissed
   when its 5 s countdown ends. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class MBSplashHandler {
    private static final long COUNTDOWN = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
    }

    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        handler.post(() -> {
            ready = true;
            if (loadListener != null) {
                loadListener.onLoadSuccessed(1);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            if (showListener != null) {
                showListener.onShowFailed("not ready");
            }
            return;
        }
        ready = false;
        final View view = new View(activity);
        view.setBackgroundColor(Color.MAGENTA);
        view.setOnClickListener(v -> {
            if (showListener != null) {
                showListener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showListener != null) {
            showListener.onShowSuccessed();
        }
        handler.postDelayed(() -> {
            container.removeView(view);
            if (showListener != null) {
                showListener.onDismiss(2);
            }
        }, COUNTDOWN);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loadListener = null;
        showListener = null;
    }
}
