/* Stand-in for the Mintegral SDK's (com.mbridge, not served) reward video: it fills (no fill while
   standin.AdScreen.fill is false) and plays in its own screen, watched to the end. */
package com.mbridge.msdk.out;

import android.content.Context;

import standin.AdScreen;

public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                ready = true;
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            } else {
                listener.onVideoLoadFail("no fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays in the SDK's own screen, here watched through: shown, then completed and closed. */
    public void show() {
        ready = false;
        listener.onAdShow();
        AdScreen.postDelayed(() -> {
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            // Always a complete view here; the real SDK passes false when the video is closed
            // early.
            listener.onAdClose(true, "", 0);
        }, AdScreen.VIDEO_MILLIS);
    }
}
