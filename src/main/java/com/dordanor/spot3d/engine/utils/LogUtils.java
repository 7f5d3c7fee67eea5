/*
 * Adds the "3dSpot-" prefix to each tag and forwards the message to Android Log, but only while
 * enabled is true, and it starts false.
 */
package com.dordanor.spot3d.engine.utils;

import android.util.Log;

public class LogUtils {

    private static String tag = "3dSpot-";
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (!enabled) return;

        Log.d(LogUtils.tag + tag, msg);
    }

    public static void error(String tag, String msg) {
        // A null message is dropped before the enabled check.
        if (msg == null) return;

        if (!enabled) return;

        Log.e(LogUtils.tag + tag, msg);
    }
}
