/*
 * One instance is created when the class loads and is shared. It builds Mintegral reward-video
 * handlers for the loaders.
 */
package com.privitro.mtg;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * Builds the Mintegral ad handlers the loaders use.
 */
public class MBridgeSDKManager {
    private static final MBridgeSDKManager INSTANCE = new MBridgeSDKManager();

    public static MBridgeSDKManager getInstance() {
        return INSTANCE;
    }

    public MBRewardVideoHandler createRewardVideoHandler(Context context, String placementId, String unitId) {
        // Each call builds a new handler for the given placement and unit id and keeps no
        // reference to it.
        return new MBRewardVideoHandler(context, placementId, unitId);
    }
}
