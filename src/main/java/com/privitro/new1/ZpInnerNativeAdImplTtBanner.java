package com.privitro.new1;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * A Toutiao express banner ad, shown like the express feed ad.
 */
class ZpInnerNativeAdImplTtBanner extends ZpInnerNativeAdImplTT {

    /**
     * Only passes its arguments on. Showing and releasing come from ZpInnerNativeAdImplTT.
     */
    ZpInnerNativeAdImplTtBanner(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd ad) {
        super(placement, itemBean, ad);
    }
}
