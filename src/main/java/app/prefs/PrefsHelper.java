/*
 * Each static method fetches KvStorage.getDefault() afresh and forwards one call to it. The class
 * keeps no state of its own, and every value lives in that storage.
 */
package app.prefs;

import com.rallebex.lib.app_proxy.storage.KeyValueStorage;
import com.rallebex.lib.app_proxy.storage.KvStorage;

/** The libraries' preferences, kept in the app's key-value storage (KvStorage.getDefault()). */
public final class PrefsHelper {

    private static KeyValueStorage store() {
        return KvStorage.getDefault();
    }

    /**
     * The int, long and boolean getters return a value either way, so hasKey is the way to tell a
     * stored value from a missing one.
     */
    public static boolean hasKey(String key) {
        return store().contains(key);
    }

    public static int getInt(String key) {
        return store().getInt(key);
    }

    public static void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public static long getLong(String key) {
        return store().getLong(key);
    }

    public static void putLong(String key, long value) {
        store().putLong(key, value);
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static String getString(String key) {
        return store().getString(key);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }
}
