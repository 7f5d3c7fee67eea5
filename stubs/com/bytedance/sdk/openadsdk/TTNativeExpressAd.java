/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) express ad: render() renders a plain
   coloured view; an interaction (interstitial) ad shows in a dialog, a draw ad's view is put on screen by the app. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.rallebex.lib.app_proxy.app.AppProxy;

import standin.AdScreen;

/**
 * render builds a view on the app context and reports it with a fixed 600 by 900 size and type 2,
 * unlike Pangle, which reports the rendered creative's real size; the video listener and interrupt
 * setting are ignored.
 */
public class TTNativeExpressAd {
    private ExpressAdInteractionListener interactionListener;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        view = AdScreen.view(AppProxy.getAppContext());
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, 2);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(v, 2);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        AdScreen.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, 600, 900);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        AdScreen.show(activity, 0, new AdScreen.Listener() {
            public void onShow() {
                interactionListener.onAdShow(view, 2);
            }

            public void onClick() {
                interactionListener.onAdClicked(view, 2);
            }

            public void onVideoComplete() {
            }

            public void onSkip() {
            }

            public void onClose() {
                if (interactionListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) interactionListener).onAdDismiss();
                }
            }
        });
    }

    public void destroy() {
        view = null;
    }
}
