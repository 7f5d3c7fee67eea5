/*
 * Wraps a loaded GDT reward video for the interstitial layer. It counts as ready only while the
 * base check passes and the SDK does not report the video overdue, and a show hands it to the SDK.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;

/**
 * A GDT reward video; the loader hears its callbacks.
 */
class ZpInnerRewardAdImplTxReward extends ZpInnerInterstitialAdImpl {
    private RewardVideoAD mAd;

    ZpInnerRewardAdImplTxReward(@NonNull String positionTag, @NonNull ItemBean itemBean, RewardVideoAD ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        // Any validity other than OVERDUE passes here, so the ad stays ready until it expires or
        // is destroyed.
        return super.isPrepared() && mAd != null && mAd.checkValidity() != VideoAdValidity.OVERDUE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAd = null;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        if (!super.showAsync(activity, group) || mAd == null) {
            return false;
        }
        mAd.showAD(activity);
        bShown = true;
        return true;
    }
}
