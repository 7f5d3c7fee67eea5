/*
 * Wraps a 穿山甲Msdk splash ad: it is ready while the base state allows it and the SDK reports ready,
 * and a show attaches a listener that turns the SDK's show, click, skip and dismiss into this ad's
 * impression, click and close.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.privitro.common.bean.ItemBean;

/**
 * 穿山甲Msdk splash; its show listener is attached right before the show.
 */
class ZpInnerSplashAdImplTtm extends ZpInnerSplashAdImpl {
    private TTSplashAd mAd;

    ZpInnerSplashAdImplTtm(@NonNull String positionTag, @NonNull ItemBean itemBean, TTSplashAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    /**
     * Initialised before the constructor body runs, despite its place below the constructor.
     */
    private final TTSplashAdListener mSplashListener = new TTSplashAdListener() {
        @Override
        public void onAdClicked() {
            // Qualified because an unqualified onAdClicked() here would call this listener method
            // itself.
            ZpInnerSplashAdImplTtm.this.onAdClicked();
        }

        @Override
        public void onAdShow() {
            onAdImpressed();
        }

        @Override
        public void onAdSkip() {
            onAdClosed();
        }

        @Override
        public void onAdDismiss() {
            onAdClosed();
        }
    };

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && mAd != null && mAd.isReady();
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // The base check ran this class's isPrepared, so mAd is non-null here.
        if (!super.showAsync(activity, skipView, container)) {
            return false;
        }
        bShown = true;
        mAd.setTTAdSplashListener(mSplashListener);
        mAd.showAd(container);
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
