/*
 * Stand-in for TopOn's GDT interstitial adapter (com.anythink.network.gdt, not served).
 */
package com.anythink.network.gdt;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GDTATInterstitialAdapter extends ATBaseAdAdapter {
    public UnifiedInterstitialAD a;
    public CustomInterstitialEventListener mImpressListener;

    public GDTATInterstitialAdapter(String placementId) {
        super(placementId);
    }
}
