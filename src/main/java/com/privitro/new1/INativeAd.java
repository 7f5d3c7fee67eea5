package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A native, feed, draw or banner ad loaded by one layer of ZpNativeAdLoader.
 */
public interface INativeAd extends ZpInnerIAd {

    /** The show type of the config item the ad was loaded for. */
    String getAdType();

    /**
     * Marks whether the ad may be shown; read back through isPrepared of ZpInnerIAd.
     */
    void setPrepared(boolean prepared);

    /** Puts the ad's view into the container; false when it cannot show. */
    boolean showAsync(Activity activity, @Nullable ViewGroup container);

    /** Takes the ad's view out of its container. */
    void removeAd();

    /** Takes the ad's view out and releases the ad. */
    void closeAd();
}
