/*
 * A loaded native ad that the caller shows from an activity inside a container of its own layout.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface IDoNativeAd extends IDoAd {

    boolean show(@NonNull Activity activity, @NonNull ViewGroup container);
}
