/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) native ad listener. */
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
