/*
 * Turns the GDT native SDK's loaded ad list into CustomNativeAd objects for GDTATAdapter and
 * reports them through mLoadListener. It reports an error instead when the list is null or empty,
 * or when the SDK reports no ad. The adapter's e chooses which wrapper class is built, and its f,
 * g and h are passed to every wrapper.
 */
package com.anythink.network.gdt;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Native广告加载回调
 */
final class GDTNativeAdListener implements NativeADUnifiedListener {
    final Context context;
    final GDTATAdapter adapter;

    GDTNativeAdListener(GDTATAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onADLoaded(List<NativeUnifiedADData> list) {

        List<CustomNativeAd> ads = new ArrayList<>();

        // A null or empty list counts as a failure, sent with an empty code and a fixed message,
        // rather than as a load of zero ads.
        if (list != null && list.size() > 0) {
            for (NativeUnifiedADData nativeAd : list) {
                // 4 表示贴片广告
                if (adapter.e == 4) {
                    ads.add(new GDTATNativePatchAd(context, nativeAd, adapter.f, adapter.g, adapter.h));
                } else {
                    ads.add(new GDTATNativeAd(context, nativeAd, adapter.f, adapter.g, adapter.h));
                }
            }

            // The array is sized to the wrapper list, so three SDK items give a three-element
            // array that is passed to a.
            CustomNativeAd[] result = ads.toArray(new CustomNativeAd[ads.size()]);
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.a(result);
            }
        } else {
            if (adapter.mLoadListener != null) {
                adapter.mLoadListener.b("", "Ad list is empty");
            }
        }

    }

    @Override
    public final void onNoAD(AdError adError) {
        if (adapter.mLoadListener != null) {
            // Appending "" turns the numeric code into its string form.
            adapter.mLoadListener.b(adError.getErrorCode() + "", adError.getErrorMsg());
        }
    }
}
