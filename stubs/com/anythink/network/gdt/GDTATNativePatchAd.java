/*
 * Stand-in for TopOn's GDT native patch ad (com.anythink.network.gdt, not served).
 */
package com.anythink.network.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GDTATNativePatchAd extends GDTATNativeAd {
    public GDTATNativePatchAd(Context context, NativeUnifiedADData adData, int videoMuted, int videoAutoPlay, int videoDuration) {
        super(context, adData, videoMuted, videoAutoPlay, videoDuration);
    }
}
