/* Stand-in for the Baidu Mobads SDK's (not served) permission switches. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /**
     * No-ops here, while the Baidu SDK applies these switches.
     */
    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }
}
