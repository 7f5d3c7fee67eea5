/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) splash ad: a plain ad view; once
   it is on screen the ad shows, a click on it is the ad click, and its 5 s countdown ends with
   time over. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.rallebex.lib.app_proxy.app.AppProxy;

import standin.AdScreen;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd() {
        view = AdScreen.view(AppProxy.getAppContext());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 2);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 2);
                }
                // Fixed 5 s; onAdSkip is never called, as there is no skip button.
                AdScreen.postDelayed(() -> {
                    if (listener != null && view.isAttachedToWindow()) {
                        listener.onAdTimeOver();
                    }
                }, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
