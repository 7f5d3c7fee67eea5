/*
 * Callback for each ad show, carrying the ad type, placement, provider, view type, style and image
 * URL; the error code and message may be null.
 */
package com.privitro.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hears every ad show; set with PriviTroSdk.setReport.
 */
@Keep
public interface IDoAdReporter {

    void onAdShow(int adType, String description, String placement, String providerName,
                  @NonNull String viewType, int style, String imgUrl, @Nullable String errorCode, @Nullable String errorMessage);
}
