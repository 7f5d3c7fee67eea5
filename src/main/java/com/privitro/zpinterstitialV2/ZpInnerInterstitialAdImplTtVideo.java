/*
 * Shows a Pangle full-screen video in the caller's activity after the base checks and marks it
 * shown, so it shows once. onDestroy clears the prepared flag and drops the reference.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * A Pangle full-screen video; the loader hears its callbacks.
 */
class ZpInnerInterstitialAdImplTtVideo extends ZpInnerInterstitialAdImpl {
    private TTFullScreenVideoAd mAd;

    ZpInnerInterstitialAdImplTtVideo(@NonNull String positionTag, @NonNull ItemBean itemBean, TTFullScreenVideoAd ad) {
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
        if (!super.showAsync(activity, group) || mAd == null) {
            return false;
        }
        // The group is not used; bShown is set at once, so isPrepared turns false and the cache
        // drops the ad.
        mAd.showFullScreenVideoAd(activity);
        bShown = true;
        return true;
    }
}
