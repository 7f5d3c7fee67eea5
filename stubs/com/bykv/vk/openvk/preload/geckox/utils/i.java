/*
 * Stand-in for gecko's network util (com.bykv.vk.openvk.preload.geckox.utils.i, not served).
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class i {
    // The active network's type (ConnectivityManager.TYPE_*), -1 when offline or unknown.
    public static int a(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
