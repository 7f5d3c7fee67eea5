package com.dordanor.spot3d.core;

/**
 * SDK keys, and values taken from the server config at run time.
 */
public class AppKeys {

    // Keys issued by each vendor (map page, Alibaba feedback, Umeng, WeChat); not in the source.
    public static String appId = "";
    public static String appKey = "";
    public static String feedbackAppKey = "";
    public static String feedbackAppSecret = "";
    public static String umengAppKey = "";
    public static String wxAppId = "";

    // From getConfig: cdn (image prefix), maps (map page URL), streetView.
    public static String cdnUrl = "";
    /**
     * Static and mutable: readers get whatever the last config load stored.
     */
    public static String mapUrl = "";
    /**
     * PageNavigator.buildStreetViewUrl also copes with null here.
     */
    public static String streetViewUrl = "";

    // login_first from the app config: one-key login before recharge.
    public static boolean loginFirst = false;
}
