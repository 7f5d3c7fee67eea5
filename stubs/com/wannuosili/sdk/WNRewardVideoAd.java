/* Stand-in for the WanNuoSiLi ad SDK's (com.wannuosili, not served) reward video: it plays in a dialog;
   the reward is verified when it played through, and not when it was closed before. */
package com.wannuosili.sdk;

import android.app.Activity;

import standin.AdScreen;

public class WNRewardVideoAd {
    private InteractionListener listener;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "");
            }

            public void onSkip() {
                listener.onRewardVerify(false, 0, "");
            }

            public void onClose() {
                listener.onAdClose();
            }
        });
    }
}
