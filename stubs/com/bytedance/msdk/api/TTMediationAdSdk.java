/* Stand-in for the ByteDance mediation SDK (GroMore msdk, not served): init and its config load; it answers success. */
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static volatile boolean configLoaded;
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static void initialize(Context context, TTAdConfig config) {
        List<TTSettingConfigCallback> waiting;
        synchronized (CALLBACKS) {
            configLoaded = true;
            waiting = new ArrayList<>(CALLBACKS);
        }
        for (TTSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /** Heard once the config has loaded: at once when it already has. */
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            if (!configLoaded) {
                CALLBACKS.add(callback);
                return;
            }
        }
        callback.configLoad();
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }
}
