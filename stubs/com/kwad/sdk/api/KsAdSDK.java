/* Stand-in for the Kuaishou ad SDK (com.kwad, not served): SDK init; it answers success. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The load manager; it is there once init has run. */
    public static KsLoadManager getLoadManager() {
        return config != null ? LOAD_MANAGER : null;
    }
}
