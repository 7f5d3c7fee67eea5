/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) native ad loader: loadAd answers
   on the main thread with one ad (express when the slot's style type is 1), or fails while the
   mediation config has not loaded. */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.Collections;

public class TTUnifiedNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(final AdSlot slot, final TTNativeAdLoadCallback callback) {
        handler.post(() -> {
            if (!TTMediationAdSdk.configLoadSuccess()) {
                callback.onAdLoadedFial(new AdError(AdError.ERROR_CODE_CONFIG_ERROR, "config not loaded"));
                return;
            }
            callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, slot.getAdStyleType() == 1)));
        });
    }
}
