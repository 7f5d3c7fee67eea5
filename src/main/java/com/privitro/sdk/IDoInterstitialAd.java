/*
 * A loaded interstitial ad that the caller shows full screen from an activity.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface IDoInterstitialAd extends IDoAd {

    boolean show(Activity activity);
}
