/*
 * Shows a 快手 native ad as a splash: its description goes into a plain text view placed by
 * showCustom, and that view is registered with the SDK so its show and click events become this
 * ad's impression and click.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsNativeAd;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * 快手 self-rendered ad shown as a splash: its description in a plain view, registered for show
 * and clicks.
 */
class ZpInnerSplashAdImplKsCustom extends ZpInnerSplashAdImpl {
    private KsNativeAd mAd;

    ZpInnerSplashAdImplKsCustom(@NonNull String positionTag, @NonNull ItemBean itemBean, KsNativeAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, skipView, container) || mAd == null) {
            return false;
        }
        View view = plainAdView(activity, mAd.getAdDescription());
        showCustom(container, skipView, view);
        // Registration runs after showCustom, so the view is already inside the container it is
        // registered with.
        mAd.registerViewForInteraction(container, Collections.singletonList(view), new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, KsNativeAd ad) {
                // Qualified because the listener's own onAdClicked(View, KsNativeAd) hides the
                // outer no-argument method.
                ZpInnerSplashAdImplKsCustom.this.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdImpressed();
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd = null;
    }
}
