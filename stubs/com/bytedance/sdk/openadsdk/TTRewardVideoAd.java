/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) reward video: it plays in a dialog;
   played through, the reward is verified; closed before, it is skipped. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdScreen;

/**
 * A finished play verifies a fixed reward of 1 with an empty name, unlike Pangle, which reports
 * the ad's configured reward.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdVideoBarClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
            }

            public void onSkip() {
                listener.onSkippedVideo();
            }

            public void onClose() {
                listener.onAdClose();
            }
        });
    }
}
