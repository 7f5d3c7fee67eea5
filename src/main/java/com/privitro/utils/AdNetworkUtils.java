package com.privitro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Network state checks for the ad layer.
 */
public class AdNetworkUtils {

    /** Whether the device has a connected network; false when it cannot be told. */
    public static boolean isConnected() {
        // Any failure while asking, such as a missing context, counts as no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) AppProxy.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
