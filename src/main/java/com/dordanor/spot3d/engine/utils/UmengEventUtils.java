/*
 * Builds an attribute map for each analytics event and sends it to MobclickAgent under a fixed
 * event id. Each map starts as a copy of a lazily cached set of device parameters, then adds
 * event-specific keys. Most events also add the day as yyyyMMdd and the user id from
 * AppPreferences. Every map is also passed to LogUtils.error, so it appears in the log only when
 * logging is enabled. The common parameters are read once per process and shared by every event.
 */
package com.dordanor.spot3d.engine.utils;

import android.text.TextUtils;

import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.ui.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventUtils {
    /**
     * Null until getCommonParams first runs, then shared by every event for the life of the
     * process.
     */
    private static Map<String, String> commonParams;

    /**
     * 页面按钮tap事件
     * @param id 按钮id
     */
    public static void trackButtonTap(String id) {
        // A fresh map is filled from a copy of the common parameters, so the per-event keys below
        // never leak into the cached map.
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("button_id", id);
        // The time value is the day only, so every event sent on the same day carries the same
        // value.
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-btnTap", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "tap_button", map);
    }

    /**
     * 进入登录页
     */
    public static void trackLoginPageEnter() {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-enterLoginPage", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "enterLoginPage", map);
    }

    /**
     * Device id, OS version, app version and channel are read on the first call only. Later
     * changes to any of them are not seen.
     */
    private static Map<String, String> getCommonParams() {
        if (commonParams == null) {
            commonParams = new HashMap<>();
            commonParams.put("device_id", ChannelUtil.getDeviceId());
            commonParams.put("os", "android");
            commonParams.put("os_version", ChannelUtil.getOsVersion());
            commonParams.put("app_version", ChannelUtil.getAppVersion());
            commonParams.put("channel", ChannelUtil.getChannel(App.getAppInstance()));
        }
        return commonParams;
    }

    /**
     * VIP入口点击事件
     * @param from 点击来源
     * @param state 状态, 为空时不上传
     */
    public static void trackVipClick(String from, String state) {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        // A null or empty state leaves the key out entirely; a null from is still put.
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }
        map.put("from", from);
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-initiatePayment", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "click_VIP", map);
    }

    /**
     * 调出充值页面
     * @param source 来源
     */
    public static void trackRechargePageOpen(String source) {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("source", source);
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-openRechargePage", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "page_vip", map);
    }

    /**
     * 页面浏览事件
     * @param pageId 页面id
     */
    public static void trackPageView(String pageId) {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("page_id", pageId);
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-pageView", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "page_view", map);
    }

    /**
     * 到访停留事件: 间隔超过5000时另上报一次有效到访, 到访事件总是上报
     * @param start 开始时间
     * @param end 结束时间
     */
    public static void trackVisitDuration(long start, long end) {
        // Example: start 1000 and end 7000 differ by 6000, so effective_access is sent and then
        // visit_duration. A difference of exactly 5000 sends only visit_duration.
        if (end - start > 5000) {
            Map<String, String> map = new HashMap<>();
            map.putAll(getCommonParams());
            LogUtils.error("Umneg-VipAvaliStay-", map.toString());
            MobclickAgent.onEvent(App.getAppInstance(), "effective_access", map);
        }
        // Sent on every call. This map and the one above carry only the common parameters: no
        // duration, time or user id.
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        LogUtils.error("Umneg-Vipstay-", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "visit_duration", map);
    }

    /**
     * 弹窗事件
     * @param popId 弹窗id
     */
    public static void trackPopupShow(String popId) {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("pop_id", popId);
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-popUp", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "popup", map);
    }

    /**
     * 充值成功事件
     * @param from 来源
     * @param money 金额
     */
    public static void trackRechargeSuccess(String from, String money) {
        Map<String, String> map = new HashMap<>();
        map.putAll(getCommonParams());
        map.put("from", from);
        // money is passed through as the caller's string, unparsed and unvalidated.
        map.put("money",money );
        map.put("time", TimeUtils.formatDay(System.currentTimeMillis()));
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.error("UMEventUtil-rechargeSuccess", map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), "purchase_success", map);
    }
}
