/*
 * Shows a Kuaishou reward video with a default play config after the base checks. It counts as
 * prepared only while the base flags allow it and the SDK reports the ad enabled, so once shown,
 * destroyed or disabled it leaves the cache.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * A Kuaishou reward video; the loader hears its callbacks.
 */
class ZpInnerRewardAdImplKsReward extends ZpInnerInterstitialAdImpl {
    private KsRewardVideoAd mAd;

    ZpInnerRewardAdImplKsReward(@NonNull String positionTag, @NonNull ItemBean itemBean, KsRewardVideoAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        // After onDestroy, mAd is null, so this stays false even if bPrepared were set again.
        return super.isPrepared() && mAd != null && mAd.isAdEnable();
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
        mAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        bShown = true;
        return true;
    }
}
