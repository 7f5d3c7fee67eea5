/*
 * Adapts a TTRewardAd from the ByteDance mediation SDK to the interstitial implementation base
 * class. The SDK listener maps show, click, reward verification and close to the base hooks. Both
 * a show failure and a video error count as a failed show, and skip and completion events are
 * ignored. showAsync remembers the activity so that retryShow can show the same ad there again.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.privitro.common.bean.ItemBean;

/**
 * 字节穿山甲激励视频
 */

class ZpInnerRewardAdImplTtm extends ZpInnerInterstitialAdImpl {
    private static final String TAG = "";

    private TTRewardAd mAd;
    private Activity mActivity;
    // 激励广告展示
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {

        public void onRewardedAdShow() {
            onAdImpressed();
        }

        public void onRewardedAdShowFail(AdError adError) {
            onAdShowFailed();
        }

        public void onRewardClick() {
            onAdClicked();
        }

        public void onRewardVerify(RewardItem rewardItem) {
            // The reward hook fires on the SDK's reward verification, not on video completion.
            onAdRewarded();
        }

        public void onSkippedVideo() {

        }

        public void onVideoComplete() {

        }

        public void onRewardedAdClosed() {
            onAdClosed();
        }

        public void onVideoError() {
            onAdShowFailed();
        }
    };

    protected ZpInnerRewardAdImplTtm(
            @NonNull String placement,
            @NonNull ItemBean itemBean,
            TTRewardAd ad
    ) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    public boolean isPrepared() {
        // Adds the SDK's own readiness to the base check.
        return super.isPrepared() &&
                mAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mAd.destroy();
        }
    }

    void retryShow() {
        // A retry applies only after showAsync has succeeded once, and only while the remembered
        // activity exists and is not finishing.
        if (!bShown) {
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mAd.showRewardAd(mActivity, mTTRewardedAdListener);
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        if (!super.showAsync(activity, group)) {
            return false;
        }

        if (mAd != null && isPrepared()) {
            // Kept for retryShow.
            mActivity = activity;
            mAd.showRewardAd(activity, mTTRewardedAdListener);
            bShown = true;
            return true;
        } else {
            return false;
        }
    }
}
