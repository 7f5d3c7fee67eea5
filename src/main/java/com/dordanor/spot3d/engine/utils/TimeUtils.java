/*
 * Time helpers work in Unix seconds for countdowns and in epoch milliseconds for formatted
 * strings.
 */
package com.dordanor.spot3d.engine.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * time must be in seconds; the result is 60 for now+60 and goes negative once that moment has
     * passed.
     */
    public static long secondsUntil(long time) {
        return time - nowSeconds();
    }

    /**
     *
     * @return 以秒为单位的当前UNIX标准时间
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Takes milliseconds, unlike secondsUntil. The output is an eight-digit year-month-day in the
     * default time zone, and a null Long throws when unboxed.
     */
    public static String formatDay(Long time) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(d);
    }

    public static String formatDateTime(Long time) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(d);
    }
}
