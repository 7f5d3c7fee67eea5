/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) native loader: it fills with
   one plain self-rendered ad, or no fill while standin.AdScreen.fill is false. */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;

import standin.AdScreen;

public class TTUnifiedNativeAd {

    /**
     * The ad unit id is ignored here, unlike the SDK.
     */
    public TTUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                callback.onAdLoaded(Collections.singletonList(new TTNativeAd()));
            } else {
                callback.onAdLoadedFial(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }
}
