/*
 * Wraps a Mintegral splash handler: it is ready while the base state allows it and the handler
 * reports ready, a show lets the handler draw into the container, and destroy also releases the
 * handler.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.MBSplashHandler;
import com.privitro.common.bean.ItemBean;

/**
 * Mintegral splash; the inner loader listens to its load and show.
 */
class ZpInnerSplashAdImplMtg extends ZpInnerSplashAdImpl {
    private MBSplashHandler mAd;

    ZpInnerSplashAdImplMtg(@NonNull String positionTag, @NonNull ItemBean itemBean, MBSplashHandler ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && mAd != null && mAd.isReady();
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // The base check runs this class's isPrepared, so mAd is non-null past it.
        if (!super.showAsync(activity, skipView, container)) {
            return false;
        }
        bShown = true;
        mAd.show(container);
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check keeps a second destroy from calling onDestroy again.
        if (mAd != null) {
            mAd.onDestroy();
            mAd = null;
        }
    }
}
