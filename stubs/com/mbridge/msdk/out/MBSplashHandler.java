/* Stand-in for Mintegral's (com.mbridge, not served) splash ad. preLoad answers on the main thread
   with a fill, or no fill while standin.AdScreen.fill is false; show puts a plain ad view in the
   container, a click on it is the ad click, and it is dismissed when its 5 s countdown ends. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.AdScreen;

public class MBSplashHandler {
    private final Activity activity;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
    }

    /**
     * Ignored here; the real SDK applies this load timeout.
     */
    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        AdScreen.post(() -> {
            ready = AdScreen.fill;
            if (loadListener == null) {
                return;
            }
            if (ready) {
                loadListener.onLoadSuccessed(1);
            } else {
                loadListener.onLoadFailed("no fill", 1);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final ViewGroup container) {
        if (showListener == null) {
            return;
        }
        if (!ready) {
            showListener.onShowFailed("not ready");
            return;
        }
        ready = false;
        final View view = AdScreen.view(activity);
        view.setOnClickListener(v -> {
            if (showListener != null) {
                showListener.onAdClicked();
            }
        });
        container.addView(view);
        showListener.onShowSuccessed();
        // No onAdTick is sent during the countdown here, unlike the real SDK.
        AdScreen.postDelayed(() -> {
            container.removeView(view);
            if (showListener != null) {
                showListener.onDismiss(2);
            }
        }, 5000);
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
