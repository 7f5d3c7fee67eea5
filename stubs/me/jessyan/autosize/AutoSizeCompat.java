/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize), which is not served.
 * Scales the display density so that the screen width spans the design width in dp.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Always by width, unlike the library.
        float density = (float) dm.widthPixels / AutoSizeConfig.getInstance().getDesignWidthInDp();
        float fontScale = dm.scaledDensity / dm.density;
        dm.density = density;
        dm.scaledDensity = density * fontScale;
        dm.densityDpi = (int) (density * 160);
    }
}
