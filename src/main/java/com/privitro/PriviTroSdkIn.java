/*
 * Turns one SDK flag off on ConfigSdk.INSTANCE, then refreshes the global ads config and loads all
 * PriviTroConfig settings for the given context.
 */
package com.privitro;

import android.content.Context;

import com.privitro.common.config.PriviTroConfig;
import com.re.co.ConfigSdk;

public class PriviTroSdkIn {
    private static final String TAG = null;
    private static final boolean DEBUG = false;

    public static void initializeSdk(Context context) {
        ConfigSdk.INSTANCE.q(false);
        PriviTroConfig.updateGlobalAdsConfig();
        PriviTroConfig.initAllConfig(context);
    }

}
