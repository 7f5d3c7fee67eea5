/*
 * Adapts a TTFullVideoAd to the base interstitial. Its listener forwards the SDK's show, click,
 * close and failure callbacks to the inherited hooks and ignores skip and completion. Showing
 * needs the base check to pass and the ad to exist and be ready. The SDK then presents the video
 * over the activity itself, so the container is not used here.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.privitro.common.bean.ItemBean;

class ZpInnerInterstitialAdImplTtmFullVideo extends ZpInnerInterstitialAdImpl {
    private static final String TAG = "";
    private TTFullVideoAd mAd;

    protected ZpInnerInterstitialAdImplTtmFullVideo(@NonNull String positionTag, @NonNull ItemBean itemBean, TTFullVideoAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    private TTFullVideoAdListener mFullVideoAdListener = new TTFullVideoAdListener() {

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoError() {
            onAdShowFailed();
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onFullVideoAdClick() {
            onAdClicked();
        }

        @Override
        public void onFullVideoAdShowFail(AdError error) {
            onAdShowFailed();
        }

        @Override
        public void onFullVideoAdShow() {
            // Being shown counts as both an impression and a reward, without waiting for the video
            // to complete.
            onAdImpressed();
            onAdRewarded();
        }

        @Override
        public void onFullVideoAdClosed() {
            onAdClosed();
        }
    };


    @Override
    public boolean isPrepared() {
        // Ready only when the base class agrees and the SDK also reports the ad as ready.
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

        // The null test comes first because isPrepared calls mAd.isReady().
        if (null == mAd || !isPrepared()) {
            return false;
        }

        mAd.showFullAd(activity, mFullVideoAdListener);

        bShown = true;
        return true;
    }
}
