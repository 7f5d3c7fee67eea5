/*
 * Wraps a 广点通 splash in two steps: the constructor builds the SDK object and fetchAd only fetches,
 * then showAsync draws the fetched ad into the container. Readiness rests on setPrepared, since
 * nothing here asks the SDK.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * 广点通 splash: fetched first, shown in the container later; the inner loader gives the listener.
 */
class ZpInnerSplashAdImplTX extends ZpInnerSplashAdImpl {
    private SplashAD mAd;

    ZpInnerSplashAdImplTX(Activity activity, @NonNull String positionTag, @NonNull ItemBean itemBean, SplashADListener listener) {
        super(positionTag, itemBean);
        // The listener passed in receives this SDK object's fetch and show events.
        mAd = new SplashAD(activity, itemBean.getId(), listener, 0);
    }

    void fetchAd() {
        mAd.fetchAdOnly();
    }

    String getEcpmLevel() {
        // Null once destroy has dropped the SDK object.
        return mAd != null ? mAd.getECPMLevel() : null;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, skipView, container) || mAd == null) {
            return false;
        }
        bShown = true;
        mAd.showAd(container);
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd = null;
    }
}
