/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) splash ad: getView gives a plain
   coloured view; once it is on screen the ad shows, a click on it is the ad click, and its 5 s
   countdown ends the show. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsSplashScreenAd {
    private static final long COUNTDOWN = 5000;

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
        final Handler handler = new Handler(Looper.getMainLooper());
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                handler.postDelayed(listener::onAdShowEnd, COUNTDOWN);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        return view;
    }
}
