/*
 * Wraps a loaded Pangle reward video for the interstitial layer. Readiness is left to the
 * inherited isPrepared, and a show calls the SDK once the base showAsync check passes and the ad
 * is still held.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * A Pangle reward video; the loader hears its callbacks.
 */
class ZpInnerRewardAdImplTtReward extends ZpInnerInterstitialAdImpl {
    private TTRewardVideoAd mAd;

    ZpInnerRewardAdImplTtReward(@NonNull String positionTag, @NonNull ItemBean itemBean, TTRewardVideoAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAd = null;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        // After onDestroy the null ad makes every later show return false.
        if (!super.showAsync(activity, group) || mAd == null) {
            return false;
        }
        mAd.showRewardVideoAd(activity);
        bShown = true;
        return true;
    }
}
