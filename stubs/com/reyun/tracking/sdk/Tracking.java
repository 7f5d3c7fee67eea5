/*
 * Stand-in for Reyun Tracking (com.reyun.tracking.sdk), which is not served. Called members only;
 * what it receives is written to the log, and the last event kept for a reader.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class Tracking {
    private static final String TAG = "Tracking";
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    public static String lastEvent;
    public static Map<String, Object> lastParams;

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init channel=" + channelId);
    }

    public static String getDeviceId() { return DEVICE_ID; }

    public static void setRetentioon() { Log.i(TAG, "retention"); }

    /**
     * Only logged and kept here; the real SDK sends events on to its service.
     */
    public static void setEvent(String name, Map<String, Object> params) {
        lastEvent = name;
        lastParams = params;
        Log.i(TAG, name + " " + params);
    }

    public static void setAdClick(String platform, String id) { Log.i(TAG, "adClick " + platform + " " + id); }

    public static void setAdShow(String platform, String id, String n) { Log.i(TAG, "adShow " + platform + " " + id + " " + n); }

    public static void setLoginSuccessBusiness(String account) { Log.i(TAG, "login " + account); }

    public static void setPayment(String orderNo, String type, String currency, float amount) {
        Log.i(TAG, "payment " + orderNo + " " + type + " " + currency + " " + amount);
    }
}
