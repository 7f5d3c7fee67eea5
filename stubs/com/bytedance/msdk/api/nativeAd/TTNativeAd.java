/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) native ad: a plain
   self-rendered large-image ad with no images; registered views report the show and their clicks. */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.List;

import standin.AdScreen;

/**
 * Every getter gives a fixed value instead of the loaded ad's data, as the mediation SDK would
 * give; the dislike and video listener setters ignore their arguments.
 */
public class TTNativeAd {
    private TTNativeAdListener listener;

    public boolean isExpressAd() {
        return false;
    }

    public int getAdImageMode() {
        return 3;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return null;
    }

    public int getInteractionType() {
        return 2;
    }

    public String getActionText() {
        return null;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        if (listener instanceof TTNativeExpressAdListener) {
            AdScreen.post(() -> ((TTNativeExpressAdListener) listener).onRenderSuccess(600, 400));
        }
    }

    public View getExpressView() {
        return null;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        AdScreen.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
