/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) full-screen video: it plays in a dialog;
   closing it before the end is a skip. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdScreen;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean enable = true;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return enable;
    }

    /**
     * The play config is ignored here, and no play error is ever reported. The Kuaishou SDK reads
     * play options such as orientation from the config.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
            }

            public void onSkip() {
                listener.onSkippedVideo();
            }

            public void onClose() {
                listener.onPageDismiss();
            }
        });
    }
}
