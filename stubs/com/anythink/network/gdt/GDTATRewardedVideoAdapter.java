/*
 * Stand-in for TopOn's GDT rewarded video adapter (com.anythink.network.gdt, not served): d holds
 * the ad's extra params.
 */
package com.anythink.network.gdt;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Map;

public class GDTATRewardedVideoAdapter extends ATBaseAdAdapter {
    public RewardVideoAD a;
    public Map<String, Object> d;
    public CustomRewardedVideoEventListener mImpressionListener;

    public GDTATRewardedVideoAdapter(String placementId) {
        super(placementId);
    }
}
