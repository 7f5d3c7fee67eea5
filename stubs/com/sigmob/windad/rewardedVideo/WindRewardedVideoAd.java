/* Stand-in for the Sigmob ad SDK's (com.sigmob, not served) reward video: it fills (no fill while
   standin.AdScreen.fill is false) and plays in a dialog; the close tells whether it played through. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.AdScreen;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        placementId = request.getPlacementId();
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fill is decided locally here by AdScreen.fill, with no network request as in the real SDK.
     */
    public boolean loadAd() {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                ready = true;
                listener.onVideoAdLoadSuccess(placementId);
            } else {
                listener.onVideoAdLoadError(new WindAdError(500422, "no fill"), placementId);
            }
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        ready = false;
        final boolean[] complete = {false};
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onVideoAdPlayStart(placementId);
            }

            public void onClick() {
                listener.onVideoAdClicked(placementId);
            }

            public void onVideoComplete() {
                complete[0] = true;
                listener.onVideoAdPlayEnd(placementId);
            }

            public void onSkip() {
            }

            public void onClose() {
                listener.onVideoAdClosed(new WindRewardInfo(complete[0]), placementId);
            }
        });
    }
}
