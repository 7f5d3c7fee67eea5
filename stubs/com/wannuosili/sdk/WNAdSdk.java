/* Stand-in for the WanNuoSiLi ad SDK (com.wannuosili, not served): SDK init; it answers success. */
package com.wannuosili.sdk;

public class WNAdSdk {
    private static final WNAdManager AD_MANAGER = new WNAdManager();

    public static void initialize(WNAdConfig wnAdConfig) {
    }

    public static WNAdManager getAdManager() {
        return AD_MANAGER;
    }
}
