/*
 * A loaded reward ad that the caller shows full screen from an activity.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface IDoRewardAd extends IDoAd {

    boolean show(Activity activity);
}
