/*
 * Wraps a Toutiao express ad for the shared native-ad base, which asks it for the view to place in
 * the container and later calls onDestroy; the banner and draw subclasses reuse both unchanged.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * A Toutiao express feed ad; its interaction listener is set by the inner loader.
 */
class ZpInnerNativeAdImplTT extends ZpInnerNativeAdImpl {
    private final TTNativeExpressAd mAd;

    ZpInnerNativeAdImplTT(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        // The SDK supplies the view already built, so the activity and container go unused.
        return mAd.getExpressAdView();
    }

    @Override
    protected void onDestroy() {
        mAd.destroy();
    }
}
