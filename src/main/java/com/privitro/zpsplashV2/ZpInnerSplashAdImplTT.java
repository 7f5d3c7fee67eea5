/*
 * Wraps a 穿山甲 splash ad whose readiness rests only on the base prepared and shown state; a show
 * swaps the container's content for the SDK's splash view.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;

/**
 * 穿山甲 splash; the inner loader set its interaction listener, the view goes into the container.
 */
class ZpInnerSplashAdImplTT extends ZpInnerSplashAdImpl {
    private TTSplashAd mAd;

    ZpInnerSplashAdImplTT(@NonNull String positionTag, @NonNull ItemBean itemBean, TTSplashAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // isPrepared is not overridden here, so this explicit null check is what stops a show
        // after destroy.
        if (!super.showAsync(activity, skipView, container) || mAd == null) {
            return false;
        }
        bShown = true;
        // Clearing first leaves the splash view as the container's only child.
        container.removeAllViews();
        container.addView(mAd.getSplashView());
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd = null;
    }
}
