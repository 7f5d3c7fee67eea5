/*
 * Wraps a Baidu NativeResponse as a native ad. On show it builds a plain frame with the response's
 * title and registers that frame with the SDK. The SDK's exposure and click callbacks go to the
 * base class's onAdImpressed and onAdClicked, which pass them to each registered layer callback.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * A Baidu self-rendered feed ad: its title in a plain view, registered for exposure and clicks.
 */
class ZpInnerNativeAdImplBDCustom extends ZpInnerNativeAdImpl {
    private final NativeResponse mAd;

    ZpInnerNativeAdImplBDCustom(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull NativeResponse ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        // A new frame and listener are built and registered each time the base showAsync calls
        // this.
        FrameLayout view = plainAdView(activity, mAd.getTitle());
        // The frame is also the only view in the clickable list, so a click anywhere in it counts.
        mAd.registerViewForInteraction(view, Collections.<View>singletonList(view), null,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        onAdImpressed();
                    }

                    @Override
                    public void onAdClick() {
                        onAdClicked();
                    }
                });
        return view;
    }
}
