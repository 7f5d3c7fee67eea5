/* Stand-in for ByteDance AppLog's GameReportHelper (not served): reports through AppLog. */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        JSONObject p = new JSONObject();
        try {
            p.put("register_method", method).put("is_success", success);
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3("register", p);
    }
}
