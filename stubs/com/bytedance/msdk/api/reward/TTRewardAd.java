/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) reward video: it fills (no fill
   while standin.AdScreen.fill is false) and plays in a dialog; played through, the reward is verified. */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdScreen;

/**
 * Ignores the activity, ad unit id and slot, unlike the mediation SDK, which requests that unit's
 * ad; the reward item always verifies.
 */
public class TTRewardAd {
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            } else {
                callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onRewardedAdShow();
            }

            public void onClick() {
                listener.onRewardClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
                listener.onRewardVerify(() -> true);
            }

            public void onSkip() {
                listener.onSkippedVideo();
            }

            public void onClose() {
                listener.onRewardedAdClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
