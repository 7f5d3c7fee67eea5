package com.privitro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.update.UpdateManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads an ad config file (a downloaded copy, else the bundled one) as text and as a map.
 */
public class ConfigUtils {

    /** The file's JSON text, or null when it cannot be read. */
    public static String getConfigString(Context context, String fileName) {
        // Gives a downloaded copy when there is one, else the bundled file; null means neither
        // opens.
        InputStream in = UpdateManager.getInstance(context).openConfig(fileName);
        if (in == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader and with it the stream from openConfig, on both
        // return paths.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buf = new char[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (Exception e) {
            // A read that fails partway gives null, never partial text.
            return null;
        }
        return sb.toString();
    }

    /** The JSON object as a map; null for empty or unparsable text. */
    public static Map<String, ?> loadConfig2Map(String json) {
        // Empty text is treated as a missing config and never reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson parses every JSON number here as Double, so a config value of 3 arrives as 3.0.
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
