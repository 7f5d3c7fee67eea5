/*
 * Shows a GDT unified interstitial full screen and records, through its media listener, whether
 * the video completed, exposing that flag. onDestroy destroys the GDT ad once and then drops it.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A GDT full-screen video interstitial; it remembers whether the video played through, so the
 * loader can tell a close from a skip.
 */
class ZpInnerInterstitialAdImplTxVideo extends ZpInnerInterstitialAdImpl {
    private UnifiedInterstitialAD mAd;
    private boolean bVideoCompleted;

    ZpInnerInterstitialAdImplTxVideo(@NonNull String positionTag, @NonNull ItemBean itemBean, UnifiedInterstitialAD ad) {
        super(positionTag, itemBean);
        mAd = ad;
        // Set once in the constructor, and the flag never goes back to false, so it reflects any
        // completion since loading.
        ad.setMediaListener(() -> bVideoCompleted = true);
    }

    boolean isVideoCompleted() {
        return bVideoCompleted;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        if (!super.showAsync(activity, group) || mAd == null) {
            return false;
        }
        // The group is not used; bShown is set right after, so the ad shows only once.
        mAd.showFullScreenAD(activity);
        bShown = true;
        return true;
    }
}
