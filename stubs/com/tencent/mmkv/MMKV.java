/*
 * Stand-in for MMKV (com.tencent.mmkv), whose Android native library cannot load here.
 * Only the members that the app calls; the values really are kept, in the platform's
 * SharedPreferences file "mmkv.default", so a new instance after a restart reads them back.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    /**
     * Unlike MMKV, which writes puts at once, these need apply() or commit().
     */
    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    public boolean contains(String key) { return prefs.contains(key); }
    public SharedPreferences.Editor edit() { return prefs.edit(); }
}
