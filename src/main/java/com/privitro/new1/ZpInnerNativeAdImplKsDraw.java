package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsDrawAd;
import com.privitro.common.bean.ItemBean;

/**
 * A Kuaishou draw (full-screen video feed) ad; its interaction listener is set by the inner loader.
 */
class ZpInnerNativeAdImplKsDraw extends ZpInnerNativeAdImpl {
    private final KsDrawAd mAd;

    ZpInnerNativeAdImplKsDraw(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull KsDrawAd ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        // The SDK builds the view for this activity, and a null view makes showAsync fail. No SDK
        // object is released on destroy, since onDestroy is not overridden.
        return mAd.getDrawView(activity);
    }
}
