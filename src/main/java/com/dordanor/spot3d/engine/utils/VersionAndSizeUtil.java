/*
 * Static helpers for screen sizes, count labels and update checks. isVersionNewer splits both
 * versions on dots and compares the parts as numbers, left to right. parse turns any part it
 * cannot read into 0, and an empty value on either side gives false.
 */
package com.dordanor.spot3d.engine.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class VersionAndSizeUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Counts of ten thousand and more read as "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /**
     * Whether newVersion ("1.2.10") is above the installed version name, part by part; the
     * channel is logged with the result.
     */
    public static boolean isVersionNewer(String newVersion, String channel) {
        String current = ChannelUtil.getVersionName();
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(current)) {
            return false;
        }
        String[] a = newVersion.split("\\.");
        String[] b = current.split("\\.");
        boolean newer = false;
        // A missing part counts as 0, so 1.2 equals 1.2.0; 1.2.10 against 1.2.9 stops at the third
        // part, where 10 > 9 makes it newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                newer = x > y;
                break;
            }
        }
        LogUtils.error("version", channel + ": " + current + " -> " + newVersion + " newer=" + newer);
        return newer;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
