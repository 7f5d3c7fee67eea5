/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) splash ad: getView gives a plain ad
   view; once it is on screen the ad shows, a click on it is the ad click, and its 5 s countdown
   ends the show. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdScreen;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public boolean isAdEnable() {
        return true;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final View view = AdScreen.view(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                // Fixed 5 s; onSkippedAd is never called, as there is no skip button.
                AdScreen.postDelayed(() -> {
                    if (view.isAttachedToWindow()) {
                        listener.onAdShowEnd();
                    }
                }, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
