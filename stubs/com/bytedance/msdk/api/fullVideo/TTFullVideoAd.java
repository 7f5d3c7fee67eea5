/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) full-screen video: it fills
   (no fill while standin.AdScreen.fill is false) and plays in a dialog; closing before the end skips. */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdScreen;

/**
 * Ignores the activity, ad unit id and slot, unlike the mediation SDK, which requests that unit's
 * ad; whether it fills depends only on AdScreen.fill.
 */
public class TTFullVideoAd {
    private boolean ready;

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            } else {
                callback.onFullVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        ready = false;
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onFullVideoAdShow();
            }

            public void onClick() {
                listener.onFullVideoAdClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            public void onSkip() {
                listener.onSkippedVideo();
            }

            public void onClose() {
                listener.onFullVideoAdClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
