/*
 * Relays GDT reward video SDK callbacks to GDTATRewardedVideoAdapter. onADLoad copies the ad's ext
 * map into the adapter's d and calls onAdDataLoaded, while onVideoCached calls a. onError reports
 * the SDK error through b. Show, click, reward, completion and close go to mImpressionListener,
 * and show also registers the adapter's a with GDTATInitManager. Every listener is null-checked
 * before use.
 */
package com.anythink.network.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

final class GDTRewardVideoADListener implements RewardVideoADListener {
    final GDTATRewardedVideoAdapter rewardedVideoAdapter;

    GDTRewardVideoADListener(GDTATRewardedVideoAdapter rewardedVideoAdapter) {
        this.rewardedVideoAdapter = rewardedVideoAdapter;
    }

    @Override
    public final void onADLoad() {
        try {
            // getExts is read from the adapter's a, so a must already be set when the SDK reports
            // the load. Any failure is caught and printed, and the load is still reported below.
            Map<String, String> skParams = rewardedVideoAdapter.a.getExts();
            if (skParams != null) {
                // d is created lazily and filled with putAll. Entries from earlier loads stay, and
                // a repeated key takes the newest value.
                if (rewardedVideoAdapter.d == null) {
                    rewardedVideoAdapter.d = new HashMap<>();
                }

                rewardedVideoAdapter.d.putAll(skParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (rewardedVideoAdapter.mLoadListener != null) {
            rewardedVideoAdapter.mLoadListener.onAdDataLoaded();
        }
    }

    @Override
    public final void onVideoCached() {
        if (rewardedVideoAdapter.mLoadListener != null) {
            rewardedVideoAdapter.mLoadListener.a();
        }
    }

    @Override
    public final void onADExpose() {

    }

    @Override
    public final void onADShow() {
        try {
            // The weak reference avoids a strong hold on a. A failure here is swallowed so that
            // play start is still reported.
            GDTATInitManager.getInstance().c(rewardedVideoAdapter.getTrackingInfo().r0(), new WeakReference<>(rewardedVideoAdapter.a));
        } catch (Throwable e) {
        }
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onRewardedVideoAdPlayStart();
        }
    }

    /**
     * 激励视频发放奖励
     */
    @Override
    public final void onReward(Map<String, Object> map) {
        // The reward map from the SDK is ignored; only the fact that a reward was granted is
        // passed on.
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onReward();
        }
    }

    /**
     * This no-argument overload is not an interface override. It sends the same onReward event as
     * the map version.
     */
    public final void onReward() {
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onReward();
        }
    }

    @Override
    public final void onADClick() {
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onRewardedVideoAdPlayClicked();
        }
    }

    /**
     * 激励视频播放结束
     */
    @Override
    public final void onVideoComplete() {
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onRewardedVideoAdPlayEnd();
        }
    }

    @Override
    public final void onADClose() {
        if (rewardedVideoAdapter.mImpressionListener != null) {
            rewardedVideoAdapter.mImpressionListener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public final void onError(AdError adError) {
        if (rewardedVideoAdapter.mLoadListener != null) {
            // Appending "" turns the numeric SDK code into a string for b.
            rewardedVideoAdapter.mLoadListener.b(adError.getErrorCode() + "", adError.getErrorMsg());
        }
    }
}
