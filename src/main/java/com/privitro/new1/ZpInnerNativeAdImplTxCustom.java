/*
 * Shows a Tencent self-rendered ad through the shared native-ad base. When the base asks for a
 * view, a plain title view is wrapped in the SDK's NativeAdContainer. The SDK's exposure, click
 * and error events are routed to the base's impression, click and show-failure hooks. The ad is
 * then bound to that container, with the title view as its one clickable view. The base places the
 * container, not the title view, and onDestroy releases the SDK ad.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * A Tencent self-rendered ad: its title in a plain view inside the container the SDK binds to.
 */
class ZpInnerNativeAdImplTxCustom extends ZpInnerNativeAdImpl {
    private final NativeUnifiedADData mAd;

    ZpInnerNativeAdImplTxCustom(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        NativeAdContainer adContainer = new NativeAdContainer(activity);
        FrameLayout view = plainAdView(activity, mAd.getTitle());
        adContainer.addView(view);
        mAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdImpressed();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                onAdShowFailed();
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Binding comes after the listener is set, so an exposure reported during binding still
        // reaches the base.
        mAd.bindAdToView(activity, adContainer, null, Collections.<View>singletonList(view));
        return adContainer;
    }

    @Override
    protected void onDestroy() {
        mAd.destroy();
    }
}
