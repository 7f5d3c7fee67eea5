/*
 * Static helpers read and write one private SharedPreferences file named "spot3d". All of them
 * share one cached instance, built from the context passed to whichever call runs first, so later
 * contexts are ignored. Each put opens its own editor and commits a single key. commit writes
 * synchronously before it returns.
 */
package com.dordanor.spot3d.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Null until the first call of any method, then reused by all of them.
     */
    private static SharedPreferences prefs;

    public static boolean getBoolean(Context context, final String key, final Boolean def){
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        // def is unboxed here, so a null default throws NullPointerException; the default is
        // returned when the key is missing.
        return prefs.getBoolean(key, def);
    }

    public static int getInt(Context context, final String key, final int def) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        return prefs.getInt(key, def);
    }

    public static String getString(Context context, final String key, final String def) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        return prefs.getString(key, def);
    }

    public static void putBoolean(Context context, final String key, final Boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        // value is unboxed, so null throws. The boolean result of commit is ignored.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, final String key, final int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        prefs.edit().putInt(key, value).commit();
    }

    public static void putString(Context context, final String key, final String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spot3d", Context.MODE_PRIVATE);
        }

        prefs.edit().putString(key, value).commit();
    }
}
