package app.base.util.check;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * Whether the device is in a state where the app can show its splash ad: screen on and unlocked.
 */
public class AppStateChecker {

    public static boolean isReady(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as ready; only a screen that is not interactive blocks.
        if (pm != null && !pm.isInteractive()) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager also counts as unlocked.
        return km == null || !km.isKeyguardLocked();
    }
}
