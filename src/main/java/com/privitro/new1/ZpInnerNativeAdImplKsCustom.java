/*
 * Wraps a Kuaishou KsNativeAd. On show it builds a plain frame with the ad description and
 * registers it with the SDK. The SDK's show and click callbacks then reach the base class's
 * impression and click methods.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * A Kuaishou self-rendered ad: its description in a plain view, registered for show and clicks.
 */
class ZpInnerNativeAdImplKsCustom extends ZpInnerNativeAdImpl {
    private final KsNativeAd mAd;

    ZpInnerNativeAdImplKsCustom(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull KsNativeAd ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        FrameLayout view = plainAdView(activity, mAd.getAdDescription());
        // The frame is the only registered clickable view, and a new one with its own listener is
        // made on each show.
        mAd.registerViewForInteraction(view, Collections.<View>singletonList(view), new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, KsNativeAd ad) {
                // The call names the outer class because the listener's own onAdClicked(View,
                // KsNativeAd) hides the base method inside the listener.
                ZpInnerNativeAdImplKsCustom.this.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdImpressed();
            }
        });
        return view;
    }
}
