/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) interstitial: it shows in a dialog. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdScreen;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // The dialog has no video phase here, so the video callbacks never fire. A Kuaishou
        // interstitial can be a video that reports them.
        AdScreen.show(activity, 0, new AdScreen.Listener() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClicked();
            }

            public void onVideoComplete() {
            }

            public void onSkip() {
            }

            public void onClose() {
                listener.onAdClosed();
            }
        });
    }
}
