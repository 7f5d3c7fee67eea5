/*
 * Decides whether an ad window of a given integer type may be shown, and records each show. A type
 * is mapped to a string key, that key looks up a PlanC.ParamsBean in ConfigSdk's params map, and
 * each getter falls back to a fixed default when no bean is found. The enablement checks layer the
 * global AdUtils switches, then landscape and AdGate checks, then per-type config, silence, count
 * and interval rules. The count and interval rules read preference entries keyed by a prefix plus
 * the type, and recordAdsShow updates those entries, so it must be called after each show for the
 * limits to take effect.
 */
package com.privitro.utils;

import com.privitro.common.constant.ExternalType;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.ConfigSdk;
import com.re.co.bean.PlanC;

import sdk.core.base.gate.AdGate;
import app.prefs.PrefsHelper;
import app.caldavan.CaldaVanTimer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ExWindowUtils {
    private static final boolean DEBUG = false;
    private static final String TAG = null;

    ///////////////////////////////////////////////
    //
    // check methods used for ads
    //
    ///////////////////////////////////////////////

    // Maps a window type to the key of its ad slot in the plan C config.
    public static String getKey(int type) {
        // With no plan C loaded, this text is returned and then used as a key like any other, so
        // getParams looks it up too and the getters fall back to their defaults when nothing is
        // stored under it.
        if (ConfigSdk.INSTANCE.getPlanC() == null) return "planC is null";

        String key;
        // Unknown types fall to the default branch. The four CLEAN_BOOST2 variants share one key
        // and so one config entry, while their show counters stay separate because those are keyed
        // by type.
        switch (type) {
            default: key = "no such a type"; break;

            case ExternalType.AUTO_BOOST3: key = "AutoBoost3"; break;
            case ExternalType.WIFI: key = "Wifi"; break;
            case ExternalType.INSTALL3: key = "Install3"; break;
            case ExternalType.RESIDUAL_FILES3: key = "ResidualFiles3"; break;
            case ExternalType.UPDATE: key = "Update"; break;
            case ExternalType.BATTERY80: key = "Battery80"; break;
            case ExternalType.BATTERY_LOW3: key = "BatteryLow3"; break;
            case ExternalType.CHARGE_REPORT: key = "ChargeReport"; break;
            case ExternalType.TIME_COINS: key = "TimeCoins"; break;
            case ExternalType.TASK_REMINDER: key = "TaskReminder"; break;
            case ExternalType.CLEAN_BOOST3: key = "CleanBoost3"; break;
            case ExternalType.HOME_INTER01: key = "HomeInter01"; break;
            case ExternalType.HOME_INTERSTITIAL2: key = "HomeInterstitial2"; break;
            case ExternalType.EYE_GURAD_INSTALL: key = "eyeGuradInstall"; break;
            case ExternalType.HOME_INTERSTITIAL3: key = "HomeInterstitial3"; break;
            case ExternalType.INSTALL2: key = "Install2"; break;
            case ExternalType.RESIDUAL_FILES2: key = "ResidualFiles2"; break;
            case ExternalType.CLEAN_BOOST2_1:
            case ExternalType.CLEAN_BOOST2_2:
            case ExternalType.CLEAN_BOOST2_3:
            case ExternalType.CLEAN_BOOST2_4: key = "CleanBoost2"; break;
            case ExternalType.BATTERY_LOW2: key = "BatteryLow2"; break;
            case ExternalType.PIC_COMPRESS: key = "PicCompress"; break;
            case ExternalType.AUTO_BOOST2: key = "AutoBoost2"; break;
            case ExternalType.FLOAT_ICON: key = "FloatIcon"; break;
            case ExternalType.HOME_INTERSTITIAL4: key = "HomeInterstitial4"; break;
            case ExternalType.LEAVE_INTERSTITIAL: key = "LeaveInterstitial"; break;
            case ExternalType.JUNK_CLEAN: key = "JunkClean"; break;
            case ExternalType.WE_CHAT_CLEAN: key = "WeChatClean"; break;
            case ExternalType.DONE_LIST: key = "DoneList"; break;
            case ExternalType.NOTIFY_COUNT: key = "NotifyCount"; break;
            case ExternalType.HX_SDK: key = "HxSdk"; break;
            case ExternalType.NOVEL: key = "Novel"; break;
            case ExternalType.NOTIFY_CLEAN: key = "Notify_Clean"; break;
            case ExternalType.NOTIFY_BOOST: key = "Notify_Boost"; break;
            case ExternalType.NOTIFY_CPU: key = "Notify_Cpu"; break;
            case ExternalType.NOTIFY_BATTERY: key = "Notify_Battery"; break;
            case ExternalType.ALIVE: key = "Alive"; break;
            case ExternalType.DONE_INTERSTITIAL: key = "Done_Interstitial"; break;
            case ExternalType.ACTIVITY_SHOP: key = "Activity_Shop"; break;
            case ExternalType.ACTIVITY_WEATHER: key = "Activity_Weather"; break;
            case ExternalType.PAGE_SHOW: key = "PageShow"; break;
        }

        return key;
    }

    public static PlanC.ParamsBean
    getParams(int type) {
        // Gives null when the key has no entry; the cast assumes every value in the map is a
        // ParamsBean.
        return (PlanC.ParamsBean) ConfigSdk.INSTANCE.getParamsMap().get(getKey(type));
    }

    public static int getPriority(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // Without config, a type gets priority 1000.
        return paramsBean != null ? paramsBean.getPriority() : 1000;
    }

    public static int getTotalTimes(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        return paramsBean != null ? paramsBean.getTotalTime() : 0;
    }

    public static int getMaxTimes(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // Without config, the exw_mt counter allows at most two shows.
        return paramsBean != null ? paramsBean.getMaxTimes() : 2;
    }

    public static long getSilenceDuration(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // The raw config value is returned unconverted and is compared directly with
        // CaldaVanTimer.getAliveSeconds in isModuleEnabledAnytime.
        return paramsBean != null ? paramsBean.getSilenceTime() : 0;
    }

    public static long getIntervalDuration(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // Config holds seconds and the result is milliseconds, so 1800 becomes 1,800,000. With no
        // config the interval is one hour, 3,600,000 ms.
        return paramsBean != null ? TimeUnit.SECONDS.toMillis(paramsBean.getFunInSeconds()) : TimeUnit.HOURS.toMillis(1);
    }

    public static long getValidTime(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // Uses the same seconds-to-milliseconds conversion; without config the default is five
        // minutes, 300,000 ms.
        return paramsBean != null ? TimeUnit.SECONDS.toMillis(paramsBean.getValidTime()) : TimeUnit.MINUTES.toMillis(5);
    }

    public static boolean isConfigEnabled(int type) {
        PlanC.ParamsBean paramsBean = getParams(type);
        // A missing config entry counts as disabled, so a type can pass the module checks only if
        // the plan carries an entry for its key.
        return paramsBean != null && paramsBean.isEnabled();
    }

    public static boolean isInternalAdsEnabled(int type) {
        if (!AdUtils.bAdEnabled()) {
            return false;
        }

        return isModuleEnabled(type);
    }

    public static boolean isExternalAdsEnabled(int type) {
        if (!AdUtils.bExternalAdsEnabled()) {
            return false;
        }

        return isModuleEnabled(type);
    }

    // Skips the landscape and AdGate checks done by isModuleEnabled.
    public static boolean isExternalAdsEnabledAnytime(int type) {
        if (!AdUtils.bExternalAdsEnabled()) {
            return false;
        }

        return isModuleEnabledAnytime(type);
    }

    private static boolean isModuleEnabled(int type) {
        // Any failing device-wide check returns false before the per-type config and preference
        // reads.
        if (ScreenUtils.isPhoneInLandscapeMode()) {
            return false;
        }

        if (!AdGate.isAllowed(AppProxy.getContext())) {
            return false;
        }

        if (AdGate.isBlocked(AppProxy.getContext())) {
            return false;
        }

        return isModuleEnabledAnytime(type);
    }

    // Checks the config switch, the silence period, the show counters and the interval since the last show.
    private static boolean isModuleEnabledAnytime(int type) {
        if (!isConfigEnabled(type)) {
            return false;
        }

        // Nothing is shown until the alive seconds reach the silence value. A silence of 0, which
        // is also the default, lets this check pass at once.
        if (CaldaVanTimer.getAliveSeconds() < getSilenceDuration(type)) {
            return false;
        }

        // a total limit of 0 or less means no limit
        int totalTimes = getTotalTimes(type);
        // With a total of 3 and txw_tt already at 3, this returns false; a total of 0 skips the
        // check entirely.
        if (totalTimes > 0 && PrefsHelper.getInt("txw_tt" + type) >= totalTimes) {
            return false;
        }

        // Unlike the total limit, this limit applies even when it is 0 or less, and then it blocks
        // every show.
        if (PrefsHelper.getInt("exw_mt" + type) >= getMaxTimes(type)) {
            return false;
        }

        long lastTime = PrefsHelper.getLong("extw_lst" + type);
        // If the last show was 30 minutes ago and the interval is the default hour, then 1,800,000
        // < 3,600,000 and the check fails.
        long duration = System.currentTimeMillis() - lastTime;

        return duration >= getIntervalDuration(type);
    }

    public static void recordAdsShow(int type) {
        // Both counters and the timestamp are written so that the next isModuleEnabledAnytime call
        // sees this show. Each counter is read, incremented and written back.
        PrefsHelper.putInt("exw_mt" + type, PrefsHelper.getInt("exw_mt" + type) + 1);
        PrefsHelper.putInt("txw_tt" + type, PrefsHelper.getInt("txw_tt" + type) + 1);

        PrefsHelper.putLong("extw_lst" + type, System.currentTimeMillis());
    }


    public static Set<Integer> getAllWindowTypes() {
        Set<Integer> allWindowTypes = new HashSet<>();

        // getFields returns only public fields, including inherited ones.
        Field[] allFields = ExternalType.class.getFields();
        for (Field field : allFields) {
            try {
                // The field is looked up again among those ExternalType declares itself. An
                // inherited public field throws here and is skipped, as is any field whose value
                // cannot be cast to int.
                Field fieldF = ExternalType.class.getDeclaredField(field.getName());
                fieldF.setAccessible(true);
                int type = (int) fieldF.get(null);
                // Because the result is a set, constants that share a value appear once.
                allWindowTypes.add(type);
            } catch (Exception e) {
                continue;
            }
        }

        return allWindowTypes;
    }


}
