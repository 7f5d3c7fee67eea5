/*
 * Gives each install a random token, stored in private preferences on the first request and
 * returned unchanged after, plus a channel id held in memory only.
 */
package device.token.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A token for this install, made once and kept, and the channel it came from. */
public final class DeviceTokenProvider {
    private static final String PREFS = "device_token";
    private static String channelId;

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Synchronized so two first calls cannot each create and store a different token.
     */
    public static synchronized String getDeviceToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            // A UUID without its dashes: 32 hex digits.
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
