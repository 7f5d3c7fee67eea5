package com.privitro.new1;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * A Toutiao express draw (full-screen video feed) ad, shown like the express feed ad.
 */
class ZpInnerNativeAdImplTtDraw extends ZpInnerNativeAdImplTT {

    /**
     * Only passes its arguments on. Showing and releasing come from ZpInnerNativeAdImplTT.
     */
    ZpInnerNativeAdImplTtDraw(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd ad) {
        super(placement, itemBean, ad);
    }
}
