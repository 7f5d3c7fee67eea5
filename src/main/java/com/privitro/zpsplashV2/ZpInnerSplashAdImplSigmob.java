/*
 * Wraps a Sigmob splash ad: it is ready while the base state allows it and the SDK reports ready,
 * a show lets the SDK draw into the container, and destroy releases it through the SDK's destroy.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Sigmob splash; the inner loader listens to its load and show.
 */
class ZpInnerSplashAdImplSigmob extends ZpInnerSplashAdImpl {
    private WindSplashAD mAd;

    ZpInnerSplashAdImplSigmob(@NonNull String positionTag, @NonNull ItemBean itemBean, WindSplashAD ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && mAd != null && mAd.isReady();
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // Past this check mAd is non-null, since the base check calls this class's isPrepared.
        if (!super.showAsync(activity, skipView, container)) {
            return false;
        }
        bShown = true;
        mAd.showAd(container);
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Guarding on null makes a repeated destroy call the SDK's destroy only once.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
