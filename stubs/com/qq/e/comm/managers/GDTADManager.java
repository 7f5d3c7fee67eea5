/* Stand-in for Tencent GDT / Youlianghui (com.qq.e, not served): SDK init; it answers success. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private volatile String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
