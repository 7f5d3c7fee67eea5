/*
 * Receives a shown splash ad's impression, click, close and failed show, each with the ad that
 * raised it.
 */
package com.privitro.zpsplashV2;

import androidx.annotation.NonNull;

/**
 * What a shown splash ad reports.
 */
interface ISplashAdActionCallback {

    void onAdImpressed(@NonNull ISplashAd ad);

    void onAdClicked(@NonNull ISplashAd ad);

    void onAdClosed(@NonNull ISplashAd ad);

    void onAdShowFailed(@NonNull ISplashAd ad);
}
