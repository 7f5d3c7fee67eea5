/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog), which is not served. Called members only;
 * it keeps what it receives by writing it to the log, and keeps the last event for a reader.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class AppLog {
    private static final String TAG = "AppLog";
    public static String lastEvent;
    public static JSONObject lastParams;

    /**
     * Ignored here, unlike AppLog, which switches its own logging.
     */
    public static void setEnableLog(boolean enable) { }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config.getAid() + " channel=" + config.getChannel());
    }

    public static void setHeaderInfo(Map<String, Object> map) {
        Log.i(TAG, "header " + map);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "user " + id);
    }

    public static void onEventV3(String event, JSONObject params) {
        lastEvent = event;
        lastParams = params;
        Log.i(TAG, event + " " + params);
    }
}
