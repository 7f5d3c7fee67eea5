package com.rallebex.lib.app_proxy.utils;

import android.os.Build;

/** A one-line description of the device and runtime, for logs. */
public final class RuntimeInfo {
    public static String describe() {
        // Example: "<maker> <model> sdk=33 pid=4321"; the pid differs with each process start.
        return Build.MANUFACTURER + " " + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT
                + " pid=" + android.os.Process.myPid();
    }
}
