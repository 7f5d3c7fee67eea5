package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privitro.new1.ZpInnerIAd;

/**
 * A loaded splash ad; it shows itself in the container, with the caller's skip view.
 */
public interface ISplashAd extends ZpInnerIAd {

    /**
     * In the base impl this is the item's show type.
     */
    String getAdType();

    void setPrepared(boolean prepared);

    /**
     * A false return means the ad was not shown. The skip view may be null.
     */
    boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container);
}
