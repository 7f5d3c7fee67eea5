/*
 * Wraps a loaded 快手 splash screen ad: it is ready while the base state allows it and the SDK
 * reports the ad enabled, and a show puts the SDK's view alone in the container.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.privitro.common.bean.ItemBean;

/**
 * 快手 splash; its view is made with the inner loader's interaction listener.
 */
class ZpInnerSplashAdImplKS extends ZpInnerSplashAdImpl {
    private KsSplashScreenAd mAd;
    private final KsSplashScreenAd.SplashScreenAdInteractionListener mListener;

    ZpInnerSplashAdImplKS(@NonNull String positionTag, @NonNull ItemBean itemBean, KsSplashScreenAd ad,
                          KsSplashScreenAd.SplashScreenAdInteractionListener listener) {
        super(positionTag, itemBean);
        mAd = ad;
        mListener = listener;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && mAd != null && mAd.isAdEnable();
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // The base check calls this class's isPrepared, so once it passes mAd is non-null and
        // enabled and the ad has not been shown.
        if (!super.showAsync(activity, skipView, container)) {
            return false;
        }
        bShown = true;
        container.removeAllViews();
        container.addView(mAd.getView(activity, mListener));
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd = null;
    }
}
