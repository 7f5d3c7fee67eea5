package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privitro.new1.ZpInnerIAd;

/**
 * An interstitial, full-screen video or reward ad loaded by one layer of ZpInterstitialLoader.
 */
public interface IInterstitialAd extends ZpInnerIAd {

    /** The show type of the config item the ad was loaded for. */
    String getAdType();

    /**
     * isPrepared also needs the ad not yet shown, so true here alone does not make it showable.
     */
    void setPrepared(boolean prepared);

    /**
     * Returns false when the ad cannot show; either argument may be null.
     */
    boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group);

    void closeAd();
}
