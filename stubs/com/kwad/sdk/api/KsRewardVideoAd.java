/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) reward video: it plays in a dialog; played
   through, the reward is verified; closed before, it is skipped. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdScreen;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean enable = true;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return enable;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onVideoPlayStart();
            }

            public void onClick() {
                listener.onAdClicked();
            }

            public void onVideoComplete() {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }

            public void onSkip() {
                // The played time is always 0 here. The Kuaishou SDK passes how long the video had
                // played.
                listener.onVideoSkipToEnd(0);
            }

            public void onClose() {
                listener.onPageDismiss();
            }
        });
    }
}
