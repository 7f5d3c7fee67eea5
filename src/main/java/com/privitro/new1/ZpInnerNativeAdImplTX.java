package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * A Tencent express native ad: the rendered view itself, its events heard by the loader's wrapper.
 */
class ZpInnerNativeAdImplTX extends ZpInnerNativeAdImpl {
    /**
     * This field hides the base mAdView, which showAsync still sets. The same view is handed out
     * on every show.
     */
    private final NativeExpressADView mAdView;

    ZpInnerNativeAdImplTX(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull NativeExpressADView adView) {
        super(placement, itemBean);
        mAdView = adView;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        return mAdView;
    }

    @Override
    protected void onDestroy() {
        // destroy clears only the base reference. This field keeps the view, and it is released
        // here.
        mAdView.destroy();
    }
}
