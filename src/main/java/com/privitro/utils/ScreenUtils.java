/*
 * Screen helpers. The size and unit methods pass straight to DimenUtils. The navigation bar checks
 * compare the display's full and usable metrics and read a system dimension. The landscape check
 * reads the orientation from the context AppProxy supplies.
 */
package com.privitro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.rallebex.lib.app_proxy.app.AppProxy;

public class ScreenUtils {
    public static int getDisplayWidth(Context context) {
        return DimenUtils.getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return DimenUtils.getScreenHeight(context);
    }

    public static int px2dp(Context context, int pxValue) {
        return DimenUtils.px2dp(context, pxValue);
    }

    public static int dp2px(Context context, int dpValue) {
        return DimenUtils.dp2px(context, dpValue);
    }

    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        // Returns 0 before Lollipop, when no bar is detected, or when the system dimension is not
        // found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasNavigationBarShow(activity)) {
            Resources res = activity.getResources();
            // Looks up the platform's navigation_bar_height dimension by name; 0 means no such
            // resource exists.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result += res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static boolean hasNavigationBarShow(Activity activity) {
        // getRealMetrics is only available from API 17, so older devices are always reported as
        // having no bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Navigation bar exists if screen real resolution is greater than display resolution
        DisplayMetrics displayMetricsreal = new DisplayMetrics();
        display.getRealMetrics(displayMetricsreal);
        int realHeight = displayMetricsreal.heightPixels;
        int realWidth = displayMetricsreal.widthPixels;

        // Get visible area resolution (without navigation bar)
        DisplayMetrics displayMetricsvisible = new DisplayMetrics();
        display.getMetrics(displayMetricsvisible);
        int visibleHeight = displayMetricsvisible.heightPixels;
        int visibleWidth = displayMetricsvisible.widthPixels;

        // Determine if navigation bare exists
        boolean isShowBottom = realHeight - visibleHeight > 0;
        boolean isShowRight = realWidth - visibleWidth > 0;
        // With a real height of 2340 and a visible height of 2214, 126 pixels are missing, so a
        // bar is reported. A bar placed on the right shows up as a width difference instead.
        return isShowBottom || isShowRight;
    }

    /**
     * Reads the configuration of the context from AppProxy rather than of a given activity, so
     * callers need no activity to ask.
     */
    public static boolean isPhoneInLandscapeMode() {
        // get the status of the screen
        return AppProxy.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
