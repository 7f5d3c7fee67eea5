/* Stand-in for ByteDance Pangle (Toutiao openadsdk, not served): SDK init; it answers success. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * init succeeds at once, ignoring context and config, unlike Pangle's, which can fail.
 */
public class TTAdSdk {
    private static volatile boolean initSuccess;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
