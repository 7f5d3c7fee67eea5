/*
 * Shows the Kuaishou interstitial over the caller's activity with a default play config once the
 * base checks pass, and marks it shown so it shows only once.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * A Kuaishou interstitial; the loader hears its callbacks.
 */
class ZpInnerInterstitialAdImplKsImage extends ZpInnerInterstitialAdImpl {
    private KsInterstitialAd mAd;

    ZpInnerInterstitialAdImplKsImage(@NonNull String positionTag, @NonNull ItemBean itemBean, KsInterstitialAd ad) {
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
        // The group is used only by the base checks; the ad is shown through the activity.
        mAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
        // Set right after the call, with no wait for a show event, so isPrepared turns false at
        // once.
        bShown = true;
        return true;
    }
}
