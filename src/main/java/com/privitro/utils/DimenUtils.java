/*
 * Converts between pixels and dp with the display density and derives an ad size from the screen
 * size in dp; the width overload without a context takes one from AppProxy.
 */
package com.privitro.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Screen sizes and the accepted ad sizes (screen size in dp less a margin in dp).
 */
public class DimenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 1080 px at density 3.0 gives 360.5, which
     * casts to 360.
     */
    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getAdWidthDp(int marginDp) {
        return getAdWidthDp(AppProxy.getContext(), marginDp);
    }

    public static int getAdWidthDp(Context context, int marginDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 px wide screen at density 3.0 with marginDp 20 gives 360 - 20 = 340; a margin
        // larger than the screen gives a negative result.
        return px2dp(context, dm.widthPixels) - marginDp;
    }

    public static int getAdHeightDp(Context context, int marginDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return px2dp(context, dm.heightPixels) - marginDp;
    }
}
