/*
 * Stand-in for TopOn's GDT banner adapter (com.anythink.network.gdt, not served): b is the GDT
 * banner view it loaded.
 */
package com.anythink.network.gdt;

import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;

public class GDTATBannerAdapter extends ATBaseAdAdapter {
    public Object b;
    public CustomBannerEventListener mImpressionEventListener;

    public GDTATBannerAdapter(String placementId) {
        super(placementId);
    }
}
