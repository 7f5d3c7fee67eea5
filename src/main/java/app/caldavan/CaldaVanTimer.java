/*
 * Measures how long the app has been alive since its first timing call and reports retention
 * milestones from that duration. getAliveDuration stores a wall-clock and boot-clock baseline on
 * first use. It measures against the boot clock until recordOutSafePeriodStart writes a stored
 * flag, and after that uses wall-clock time since the recorded registration. reportCaldaVan and
 * reportLifeAvailable turn the duration into analytics events, using stored preference keys so
 * that most milestones fire only once. The safe-period checks report first and then compare the
 * duration against day limits that can be changed at runtime.
 */
package app.caldavan;

import android.os.Build;
import android.os.SystemClock;

import com.rallebex.lib.app_proxy.analytics.Analytics;
import app.prefs.PrefsHelper;
import ads.events.EventRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用户存活时间统计
 */
public class CaldaVanTimer {
    /**
     * Zero means not yet loaded, so getElapsedBase rereads preferences for as long as this stays
     * zero, including after a reboot reset.
     */
    private static long cachedElapsedBase; // reg_elapsed_rt的缓存值
    private static long cachedRegTime; // reg_t_23的缓存值
    /**
     * Both thresholds start at API level 22 until setSdkLevels replaces them, and they are held
     * only in memory.
     */
    private static int sdkLevelPrimary = 22;
    private static int sdkLevelSecondary = 22;
    private static long safePeriodMillis = 5 * 24 * 3600 * 1000; // 前5天为安全期
    private static long outSafePeriodMillis = 5 * 24 * 3600 * 1000; // 超安全期时长，默认5天

    // 统计用户存活信息
    public static void reportCaldaVan() {
        // Reading the duration first also creates the baseline keys on the very first call, so a
        // fresh install reports zero and skips every milestone below.
        long aliveMillis = getAliveDuration();
        long nowMillis = System.currentTimeMillis();

        reportLifeAvailable(aliveMillis, nowMillis);

        if (aliveMillis > 0) {
            // 统计注册后30min内的时长, 这里用reg_t_l_30作为key做判断
            if (!PrefsHelper.hasKey("reg_t_l_30")) {
                // Each short milestone has its own key so it fires once; a call that first sees 40
                // minutes records 2M, 5M and 30M together.
                if (aliveMillis > 1 * 60 * 1000 * 2 && !PrefsHelper.hasKey("reg_t_l_2")) {
                    PrefsHelper.putLong("reg_t_l_2", nowMillis);
                    EventRecorder.recordEventWithParams("CaldaVan", "time=2M");
                }
                if (aliveMillis > 1 * 60 * 1000 * 5 && !PrefsHelper.hasKey("reg_t_l_5")) {
                    PrefsHelper.putLong("reg_t_l_5", nowMillis);
                    EventRecorder.recordEventWithParams("CaldaVan", "time=5M");
                }
                // No separate key check is needed here, because writing reg_t_l_30 makes the
                // enclosing check false on every later call, which ends all three short
                // milestones.
                if (aliveMillis > 30 * 60 * 1000) {
                    PrefsHelper.putLong("reg_t_l_30", nowMillis);
                    EventRecorder.recordEventWithParams("CaldaVan", "time=30M");
                    // 30分钟留存
                    EventRecorder.recordEvent("UserAlive30M");
                }
            }

            // 每隔2个小时统计一次是否活到24小时, 48小时, 72小时
            long lastReportCheckPointTime = PrefsHelper.getLong("alive_last_rt");
            // These are throttled rather than one-time: with alive at 50 hours and the last
            // checkpoint 3 hours ago, 24H and 48H are recorded again and the checkpoint moves to
            // now.
            if (lastReportCheckPointTime <= 0
                    || nowMillis - lastReportCheckPointTime > 2 * 60 * 60 * 1000) {
                PrefsHelper.putLong("alive_last_rt", nowMillis);
                if (aliveMillis > 24 * 60 * 60 * 1000) {
                    EventRecorder.recordEventWithParams("CaldaVan", "time=24H");
                    // 24小时留存
                    EventRecorder.recordEvent("UserAlive24H");
                }
                if (aliveMillis > 48 * 60 * 60 * 1000) EventRecorder.recordEventWithParams("CaldaVan", "time=48H");
                if (aliveMillis > 72 * 60 * 60 * 1000) EventRecorder.recordEventWithParams("CaldaVan", "time=72H");
            }
        }
    }

    private static void reportLifeAvailable(long aliveMillis, long nowMillis) {
        // Each milestone writes its key before sending, so each goes out at most once for the
        // stored preferences, even when a single call crosses several thresholds.
        if (aliveMillis > 0) {

            // reyun上报5分钟留存
            if (aliveMillis > 5 * 60 * 1000 && !PrefsHelper.hasKey("reg_ry_t_5m")) {
                PrefsHelper.putLong("reg_ry_t_5m", nowMillis);
                Map<String, Object> properties = new HashMap<>();
                properties.put("time", "5M");
                Analytics.getAnalytics().reyunLifeAvailable(properties);
            }
            // reyun上报30分钟留存
            if (aliveMillis > 30 * 60 * 1000 && !PrefsHelper.hasKey("reg_ry_t_30m")) {
                PrefsHelper.putLong("reg_ry_t_30m", nowMillis);
                Map<String, Object> properties = new HashMap<>();
                properties.put("time", "30M");
                Analytics.getAnalytics().reyunLifeAvailable(properties);
            }
            // reyun上报1小时留存
            if (aliveMillis > 1 * 60 * 60 * 1000 && !PrefsHelper.hasKey("reg_ry_t_1h")) {
                PrefsHelper.putLong("reg_ry_t_1h", nowMillis);
                Map<String, Object> properties = new HashMap<>();
                properties.put("time", "1H");
                Analytics.getAnalytics().reyunLifeAvailable(properties);
            }
            // reyun上报6小时留存
            if (aliveMillis > 6 * 60 * 60 * 1000 && !PrefsHelper.hasKey("reg_ry_t_6h")) {
                PrefsHelper.putLong("reg_ry_t_6h", nowMillis);
                Map<String, Object> properties = new HashMap<>();
                properties.put("time", "6H");
                Analytics.getAnalytics().reyunLifeAvailable(properties);
            }
            // reyun上报24小时留存
            if (aliveMillis > 24 * 60 * 60 * 1000 && !PrefsHelper.hasKey("reg_ry_t_24h")) {
                PrefsHelper.putLong("reg_ry_t_24h", nowMillis);
                Map<String, Object> properties = new HashMap<>();
                properties.put("time", "24H");
                Analytics.getAnalytics().reyunLifeAvailable(properties);
            }
        }

    }

    /**
     * 获取用户使用时间(单位:秒)
     */
    @Deprecated
    public static long getAliveSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getAliveDuration());
    }

    /**
     * 用户使用时间 (单位： 毫秒)
     */
    public static long getAliveDuration() {
        long aliveTime;
        // 首次计时即注册: 记录注册时间和开机时间基准
        if (!PrefsHelper.hasKey("reg_t_23")) {
            PrefsHelper.putLong("reg_t_23", System.currentTimeMillis());
            PrefsHelper.putLong("reg_elapsed_rt", SystemClock.elapsedRealtime());
        }

        // 记录flag之后，一律使用当前时间减去记录的基准时间得到活跃时间
        if (isOutSafePeriodFlagged()) {
            aliveTime = System.currentTimeMillis() - getWallClockBase();

        } else {
            // 如果杀进程，然后再开机，则elapsedRealtime会比上次计时要小，这样会导致被减数小于减数，结果会为负数。
            // 当elapsedRealtime小于基准值是用0作为基线
            long baseClock = getElapsedBase();
            long now = SystemClock.elapsedRealtime();
            // Example: a base of 90,000 ms and a now of 10,000 ms after a reboot give an alive
            // time of 10,000 ms and a stored base of 0, so time before the reboot is dropped.
            if (now < baseClock) {
                PrefsHelper.putLong("reg_elapsed_rt", 0);
                cachedElapsedBase = 0;
                aliveTime = now;
            } else {
                aliveTime = now - baseClock;
            }
        }
        return aliveTime;
    }

    // 读取开机时间基准的缓存
    private static long getElapsedBase() {
        // A stored base of zero looks unloaded here, so after a reboot reset it is reread from
        // preferences on each call.
        if (cachedElapsedBase > 0) {
            return cachedElapsedBase;
        } else {
            cachedElapsedBase = PrefsHelper.getLong("reg_elapsed_rt");
            return cachedElapsedBase;
        }
    }

    // 读取注册时间的缓存
    private static long getWallClockBase() {
        // 读取注册时间的缓存
        if (cachedRegTime > 0) {
            return cachedRegTime;
        } else {
            // 从sp读取注册时间
            cachedRegTime = PrefsHelper.getLong("reg_t_23");
            return cachedRegTime;
        }
    }

    /**
     * 是否处于安全期内(默认是5天)
     */
    public static boolean isWithinSafePeriod() {
        // Every safe-period check also runs the milestone reporting as a side effect.
        reportCaldaVan(); // 检查安全期前先统计一次存活信息
        return getAliveDuration() <= safePeriodMillis;
    }

    /**
     * SDK是否在目标版本之上(次要版本)
     */
    public static boolean isSdkAtLeastSecondary() {
        return Build.VERSION.SDK_INT >= sdkLevelSecondary;
    }

    /**
     * SDK是否在目标版本之上（主要版本）
     */
    public static boolean isSdkAtLeastPrimary() {
        return Build.VERSION.SDK_INT >= sdkLevelPrimary;
    }

    /** 超安全期的标识
     * 第一次检测到超安全期时写入；之后使用当前时间减去注册时间计算存活时长。
     */
    public static boolean isOutSafePeriodFlagged() {
        return PrefsHelper.getBoolean("key_out_safe_period");
    }

    // 是否在超安全期内(默认是5天)
    public static boolean isWithinOutSafePeriod() {
        reportCaldaVan(); // 检查超安全期前先统计一次存活信息
        return getAliveDuration() <= outSafePeriodMillis;
    }

    // 设置超安全期的时长
    public static void setOutSafePeriodDays(int days) {
        // days*24*60 is computed as int, and the 60000L factor carries the product into long; 5
        // days gives 432,000,000 ms.
        outSafePeriodMillis = days * 24 * 60 * 60000L;
    }

    // 设置安全的时长
    public static void setSafePeriodDays(int days) {
        safePeriodMillis = days * 24 * 60 * 60000L;
    }

    public static void setSdkLevels(int primary, int secondary) {
        sdkLevelPrimary = primary;
        sdkLevelSecondary = secondary;
    }

    // 记录第一次触发超安全期
    public static void recordOutSafePeriodStart() {
        // Only the first call writes the flag and reports; later calls do nothing.
        if (!PrefsHelper.hasKey("key_out_safe_period")) {
            PrefsHelper.putBoolean("key_out_safe_period", true);

            // Both durations come straight from the stored baselines, independent of the flag just
            // written, so the events carry the wall-clock and boot-clock views side by side.
            long wallRecord = System.currentTimeMillis() - getWallClockBase();
            long elapsedRecord = SystemClock.elapsedRealtime() - getElapsedBase();

            // 超安全期时长统计
            EventRecorder.recordEventWithParams("oosp_time_new", "duration=" + wallRecord);
            EventRecorder.recordEventWithParams("oosp_elapsed_time_new", "duration=" + elapsedRecord);
        }
    }
}
