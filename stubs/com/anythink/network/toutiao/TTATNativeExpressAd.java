/*
 * Stand-in for TopOn's Toutiao native express ad (com.anythink.network.toutiao, not served).
 */
package com.anythink.network.toutiao;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TTATNativeExpressAd extends CustomNativeAd {
    public TTATNativeExpressAd(TTNativeExpressAd expressAd) {
    }
}
