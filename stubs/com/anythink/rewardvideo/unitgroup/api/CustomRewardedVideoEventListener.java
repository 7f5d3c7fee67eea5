/*
 * Stand-in for TopOn's CustomRewardedVideoEventListener (com.anythink.rewardvideo.unitgroup.api,
 * not served).
 */
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdClosed();

    void onReward();
}
