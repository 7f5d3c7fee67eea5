/*
 * The channel is read from the manifest once and cached in a static field. The other getters
 * forward to the platform, DeviceConfig or DeviceTokenProvider, and use App.getAppInstance() where
 * no context is passed.
 */
package com.dordanor.spot3d.engine.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dordanor.spot3d.ui.App;
import com.rallebex.lib.app_proxy.utils.DeviceConfig;

import device.token.app.common.DeviceTokenProvider;

/** The install's channel (the manifest's CHANNEL meta-data), version and device facts. */
public class ChannelUtil {
    private static String channel;

    public static String getChannel() {
        return getChannel(App.getAppInstance());
    }

    public static String getChannel(Context context) {
        // Once set, channel is never null, so only first calls read the manifest and a context
        // passed later is ignored.
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A missing package, missing meta-data or missing CHANNEL key all fall back to
            // official, which is then cached like a real value.
            if (channel == null) {
                channel = "official";
            }
        }
        return channel;
    }

    public static String getVersionName() {
        return DeviceConfig.getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return DeviceTokenProvider.getDeviceToken(App.getAppInstance());
    }

    /**
     * Context.checkSelfPermission exists from API 23, so this call needs that level or higher.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
