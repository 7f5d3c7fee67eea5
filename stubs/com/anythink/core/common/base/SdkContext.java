/*
 * Stand-in for TopOn's SdkContext (com.anythink.core.common.base, not served): the context and
 * app id that the SDK's init sets.
 */
package com.anythink.core.common.base;

import android.content.Context;

public class SdkContext {
    private static final SdkContext instance = new SdkContext();
    private volatile Context context;
    private volatile String appId;

    public static SdkContext getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
