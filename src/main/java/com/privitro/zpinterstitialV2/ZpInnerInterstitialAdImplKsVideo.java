/*
 * Maps each Kuaishou full-screen video event to the matching base callback, so every callback of
 * the layer hears it. The ad counts as prepared only while the SDK also reports it enabled.
 * Showing uses a default play config and marks the ad shown at once.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.privitro.common.bean.ItemBean;

/**
 * A Kuaishou full-screen video. The loader sets no listener on it, so this class hears it: a video
 * played through is rewarded, one closed before the end is skipped.
 */
class ZpInnerInterstitialAdImplKsVideo extends ZpInnerInterstitialAdImpl {
    private KsFullScreenVideoAd mAd;

    ZpInnerInterstitialAdImplKsVideo(@NonNull String positionTag, @NonNull ItemBean itemBean, KsFullScreenVideoAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
        // Registered in the constructor, so events reach callbacks added later through
        // addCallback; an event fired before any callback is added reaches none.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                ZpInnerInterstitialAdImplKsVideo.this.onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                // Dismissing the video page is always reported as the close, whether or not the
                // video ended.
                onAdClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // A play error is reported as a failed show, while bShown stays set, so the ad is
                // not offered again.
                onAdShowFailed();
            }

            @Override
            public void onVideoPlayEnd() {
                onAdRewarded();
            }

            @Override
            public void onVideoPlayStart() {
                onAdImpressed();
            }

            @Override
            public void onSkippedVideo() {
                onAdVideoSkipped();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        // The SDK's own check means an ad that the SDK no longer reports enabled drops out of
        // ZpInnerAdCache on its next look-up.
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
        mAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        bShown = true;
        return true;
    }
}
