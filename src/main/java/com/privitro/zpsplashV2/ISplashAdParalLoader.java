/*
 * Contract for a layer loader: it starts or retries a load, exposes the loaded splash ad and its
 * state, and takes the results of inner loaders identified by loaderObjCode.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.privitro.new1.AdErrorCode;

/**
 * One layer's loader; its inner loaders report back through the callbacks.
 */
interface ISplashAdParalLoader {

    boolean retryLoadAdAsync();

    boolean loadAdAsync(Activity activity);

    ISplashAd getAd();

    boolean isAdLoaded();

    boolean isLoading();

    int getLoaderStat();

    void callbackOnError(int loaderObjCode, @NonNull AdErrorCode adErrorCode, boolean loaderCallback, boolean bTimeoutResult);

    void callbackOnLoaded(int loaderObjCode, @NonNull ISplashAd ad, boolean loaderCallback, boolean isCache, boolean bTimeoutResult);
}
