/* Stand-in for the Sigmob ad SDK (com.sigmob.windad, not served): SDK start; it answers success. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }
}
