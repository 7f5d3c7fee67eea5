/*
 * Stand-in for TopOn's GDT native ad (com.anythink.network.gdt, not served).
 */
package com.anythink.network.gdt;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GDTATNativeAd extends CustomNativeAd {
    public GDTATNativeAd(Context context, NativeUnifiedADData adData, int videoMuted, int videoAutoPlay, int videoDuration) {
    }
}
