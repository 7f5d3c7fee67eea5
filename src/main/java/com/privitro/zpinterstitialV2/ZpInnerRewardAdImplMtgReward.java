/*
 * Shows a Mintegral reward video through its handler after the base checks and marks it shown;
 * being prepared also needs the handler to report ready.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * A Mintegral reward video; the loader hears its callbacks.
 */
class ZpInnerRewardAdImplMtgReward extends ZpInnerInterstitialAdImpl {
    private MBRewardVideoHandler mAd;

    ZpInnerRewardAdImplMtgReward(@NonNull String positionTag, @NonNull ItemBean itemBean, MBRewardVideoHandler ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        // The handler's ready check lets ZpInnerAdCache drop an ad the SDK no longer reports
        // ready, even before it is shown.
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
        // show takes no activity, so the activity passed in is only checked by the base class for
        // being non-null and not finishing.
        mAd.show();
        bShown = true;
        return true;
    }
}
