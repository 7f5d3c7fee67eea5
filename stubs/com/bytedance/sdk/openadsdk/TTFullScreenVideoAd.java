/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) full-screen video: it plays in a
   dialog; it completes when played through, and closing it before is a skip. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdScreen;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdScreen.show(activity, AdScreen.VIDEO_MILLIS, new AdScreen.Listener() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdVideoBarClick();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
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
