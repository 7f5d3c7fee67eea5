/*
 * Integer codes for external window types, each 220000 plus a small number, and no two share a
 * value. The sequence has gaps and one swap, so the order of declaration does not follow the
 * values.
 */
package com.privitro.common.constant;

/**
 * External window types; ExWindowUtils maps each to its PlanC params key.
 */
public class ExternalType {
    public static final int AUTO_BOOST3 = 220001;
    public static final int WIFI = 220002;
    public static final int INSTALL3 = 220003;
    public static final int RESIDUAL_FILES3 = 220004;
    public static final int UPDATE = 220005;
    public static final int BATTERY80 = 220006;
    public static final int BATTERY_LOW3 = 220007;
    public static final int CHARGE_REPORT = 220008;
    public static final int TIME_COINS = 220009;
    public static final int TASK_REMINDER = 220010;
    public static final int CLEAN_BOOST3 = 220011;
    public static final int HOME_INTER01 = 220012;
    public static final int HOME_INTERSTITIAL2 = 220013;
    public static final int EYE_GURAD_INSTALL = 220014;
    public static final int HOME_INTERSTITIAL3 = 220015;
    /**
     * 220016 is unused, so code must not assume the values are contiguous.
     */
    public static final int INSTALL2 = 220017;
    public static final int RESIDUAL_FILES2 = 220018;
    public static final int CLEAN_BOOST2_1 = 220019;
    public static final int CLEAN_BOOST2_2 = 220020;
    public static final int CLEAN_BOOST2_3 = 220021;
    /**
     * Declared before BATTERY_LOW2 (220022) but numbered after it. Any range check over these
     * codes must go by value, not by declaration order.
     */
    public static final int CLEAN_BOOST2_4 = 220023;
    public static final int BATTERY_LOW2 = 220022;
    public static final int PIC_COMPRESS = 220024;
    public static final int AUTO_BOOST2 = 220025;
    public static final int FLOAT_ICON = 220026;
    public static final int HOME_INTERSTITIAL4 = 220027;
    public static final int LEAVE_INTERSTITIAL = 220028;
    public static final int JUNK_CLEAN = 220029;
    public static final int WE_CHAT_CLEAN = 220030;
    /**
     * 220031 is unused.
     */
    public static final int DONE_LIST = 220032;
    public static final int NOTIFY_COUNT = 220033;
    public static final int HX_SDK = 220034;
    public static final int NOVEL = 220035;
    public static final int NOTIFY_CLEAN = 220036;
    public static final int NOTIFY_BOOST = 220037;
    public static final int NOTIFY_CPU = 220038;
    public static final int NOTIFY_BATTERY = 220039;
    public static final int ALIVE = 220040;
    public static final int DONE_INTERSTITIAL = 220041;
    public static final int ACTIVITY_SHOP = 220042;
    public static final int ACTIVITY_WEATHER = 220043;
    public static final int PAGE_SHOW = 220044;
}
