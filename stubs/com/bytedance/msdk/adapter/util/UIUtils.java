/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) UI helper. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
