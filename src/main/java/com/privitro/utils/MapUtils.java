package com.privitro.utils;

import java.util.List;
import java.util.Map;

/**
 * Typed look-ups in the maps that Gson makes of the ad config.
 */
public class MapUtils {

    /**
     * The element type is not checked; Gson lists hold Double, String, List or Map values.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, ?> map, String key) {
        return (List<T>) map.get(key);
    }

    /** The value under key as text, or def when it is missing. */
    public static String optString(Map<String, ?> map, String def, String key) {
        Object value = map == null ? null : map.get(key);
        // A Gson number turns into text such as "3.0", not "3".
        return value != null ? String.valueOf(value) : def;
    }

    /** The value under key as a boolean ("true" text counts too), or def when it is missing. */
    public static boolean optBoolean(Map<String, ?> map, boolean def, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // parseBoolean ignores case, and any other text gives false rather than def.
        return value != null ? Boolean.parseBoolean(String.valueOf(value)) : def;
    }
}
