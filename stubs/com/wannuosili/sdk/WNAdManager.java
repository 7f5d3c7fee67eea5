/* Stand-in for the WanNuoSiLi ad SDK's (com.wannuosili, not served) ad loader: it fills with a plain
   reward video, or no fill while standin.AdScreen.fill is false. */
package com.wannuosili.sdk;

import standin.AdScreen;

public class WNAdManager {

    public void loadRewardVideoAd(WNAdSlot slot, WNRewardVideoAd.RewardVideoAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onLoad(new WNRewardVideoAd());
            } else {
                listener.onError(40000, "no fill");
            }
        });
    }
}
