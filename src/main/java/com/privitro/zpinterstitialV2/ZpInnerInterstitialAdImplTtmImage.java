/*
 * Adapts a TTInterstitialAd to the base interstitial. SDK callbacks for show, click, close and
 * show failure go to the inherited hooks, while left-application and opened events are dropped.
 * showAsync passes only after the base check and with a non-null, ready ad. It then attaches the
 * listener and lets the SDK display the ad on the activity.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.privitro.common.bean.ItemBean;

/**
 * 穿山甲Msdk
 */
class ZpInnerInterstitialAdImplTtmImage extends ZpInnerInterstitialAdImpl {
    private static final String TAG = "";
    private TTInterstitialAd mAd;

    protected ZpInnerInterstitialAdImplTtmImage(@NonNull String positionTag, @NonNull ItemBean itemBean, TTInterstitialAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    TTInterstitialAdListener mInterstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            onAdClicked();
        }

        @Override
        public void onInterstitialShow() {
            onAdImpressed();
            // Display alone triggers the reward hook, together with the impression.
            onAdRewarded();
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onInterstitialClosed() {
            onAdClosed();
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            onAdShowFailed();
        }

        @Override
        public void onAdOpened() {
        }

    };


    @Override
    public boolean isPrepared() {
        return super.isPrepared() && mAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAd) {
            mAd.destroy();
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, container)) {
            return false;
        }

        // Null is checked first because isPrepared dereferences mAd.
        if (null == mAd || !isPrepared()) {
            return false;
        }

        // The listener is attached just before showAd so that the callbacks for this show reach
        // the hooks above.
        mAd.setTTAdInterstitialListener(mInterstitialListener);
        mAd.showAd(activity);
        // Marked as shown as soon as showAd is called. A later onInterstitialShowFail still
        // reports through onAdShowFailed.
        bShown = true;
        return true;
    }
}
