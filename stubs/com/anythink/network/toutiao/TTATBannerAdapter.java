/*
 * Stand-in for TopOn's Toutiao banner adapter (com.anythink.network.toutiao, not served).
 */
package com.anythink.network.toutiao;

import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;

public class TTATBannerAdapter extends ATBaseAdAdapter {
    public CustomBannerEventListener mImpressionEventListener;

    public TTATBannerAdapter(String placementId) {
        super(placementId);
    }
}
