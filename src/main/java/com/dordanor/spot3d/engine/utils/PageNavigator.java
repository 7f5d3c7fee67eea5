/*
 * Each open method builds an explicit Intent for one screen, adds its extras and hands it to
 * start. start adds FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, so these
 * methods also work from an application or service context. openWebPage and openWebLimited share
 * webIntent for url, title, script and trial, and each then adds one more flag. buildStreetViewUrl
 * only builds a string and opens nothing, and openOneKeyLogin hands off to OneKeyLoginHelper.
 */
package com.dordanor.spot3d.engine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordanor.spot3d.core.AppKeys;
import com.dordanor.spot3d.ui.activity.AboutActivity;
import com.dordanor.spot3d.ui.activity.CustomerActivity;
import com.dordanor.spot3d.ui.activity.DestroySuccessActivity;
import com.dordanor.spot3d.ui.activity.RechargeActivity;
import com.dordanor.spot3d.ui.activity.SettingActivity;
import com.dordanor.spot3d.ui.activity.WebActivity;

/**
 * Opens the app's screens. WebActivity reads the extras below: EXTRA_TAG (one of its String
 * TAG_* constants, for the fixed pages: agreement, privacy, pay back, destroy), or EXTRA_URL,
 * EXTRA_TITLE, EXTRA_JS (script injected into the page), EXTRA_TRIAL (a non-VIP trial entry),
 * EXTRA_LIMITED (opened through openWebLimited) and EXTRA_INNER (openWebPage's last flag).
 */
public class PageNavigator {

    /**
     * The values are the extra names on the Intent, so a key changed here must also change
     * wherever those extras are read.
     */
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_JS = "interceptor_js";
    public static final String EXTRA_TRIAL = "trial";
    public static final String EXTRA_LIMITED = "limited";
    public static final String EXTRA_INNER = "inner";

    public static void openWebWithTag(Context context, String tag) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        start(context, intent);
    }

    /**
     * EXTRA_LIMITED is not put on this path, so the page sees it as absent.
     */
    public static void openWebPage(Context context, String url, String title, String js, boolean trial, boolean inner) {
        Intent intent = webIntent(context, url, title, js, trial);
        intent.putExtra(EXTRA_INNER, inner);
        start(context, intent);
    }

    public static void openWebLimited(Context context, String url, String title, String js, boolean trial) {
        Intent intent = webIntent(context, url, title, js, trial);
        // EXTRA_INNER is not set on this path, only EXTRA_LIMITED.
        intent.putExtra(EXTRA_LIMITED, true);
        start(context, intent);
    }

    /** The street view page (config streetView) at a position. */
    public static String buildStreetViewUrl(double lat, double lng) {
        // A null streetViewUrl becomes an empty base, which gives a string starting with ?.
        String base = AppKeys.streetViewUrl == null ? "" : AppKeys.streetViewUrl;
        // The separator depends on whether the base already has a query: "sv" gives
        // "sv?lat=31.2&lng=121.5", while "sv?k=1" gives "sv?k=1&lat=31.2&lng=121.5". The doubles
        // use Java's default text, so a value such as 0.0001 appears as 1.0E-4.
        return base + (base.contains("?") ? "&" : "?") + "lat=" + lat + "&lng=" + lng;
    }

    public static void openRecharge(Context context, String source) {
        Intent intent = new Intent(context, RechargeActivity.class);
        // source is put under its literal key, not one of the EXTRA_ constants above.
        intent.putExtra("source", source);
        start(context, intent);
    }

    public static void openOneKeyLogin(Activity activity) {
        OneKeyLoginHelper.startOneKeyLogin(activity);
    }

    public static void openSetting(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    public static void openAbout(Context context) {
        start(context, new Intent(context, AboutActivity.class));
    }

    public static void openCustomer(Context context) {
        start(context, new Intent(context, CustomerActivity.class));
    }

    public static void openDestroySuccess(Context context) {
        start(context, new Intent(context, DestroySuccessActivity.class));
    }

    private static Intent webIntent(Context context, String url, String title, String js, boolean trial) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_JS, js);
        intent.putExtra(EXTRA_TRIAL, trial);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs the new-task flag; an Activity
        // context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
