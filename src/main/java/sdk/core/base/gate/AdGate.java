package sdk.core.base.gate;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * Device-state gate for ads shown outside the app.
 */
public class AdGate {

    /** Allowed while the screen is on. */
    public static boolean isAllowed(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen counts as on, so the gate allows.
        return pm == null || pm.isInteractive();
    }

    /** Blocked during a phone or voice call. */
    public static boolean isBlocked(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager nothing blocks.
        if (am == null) {
            return false;
        }
        int mode = am.getMode();
        // Covers both telephony calls and voice or video calls made over the network.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
