/*
 * Wraps a loaded Sigmob reward video so the interstitial layer can show it as one of its ads. It
 * counts as ready only when the base check passes and the SDK's own isReady agrees, and a show
 * hands the ad to the SDK once the base showAsync check passes.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

/**
 * A Sigmob reward video; the loader hears its callbacks.
 */
class ZpInnerRewardAdImplSigReward extends ZpInnerInterstitialAdImpl {
    private WindRewardedVideoAd mAd;

    ZpInnerRewardAdImplSigReward(@NonNull String positionTag, @NonNull ItemBean itemBean, WindRewardedVideoAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        // After onDestroy the null reference makes this false, so a destroyed ad is never offered
        // for a show.
        return super.isPrepared() && mAd != null && mAd.isReady();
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
        mAd.show(activity, null);
        bShown = true;
        return true;
    }
}
