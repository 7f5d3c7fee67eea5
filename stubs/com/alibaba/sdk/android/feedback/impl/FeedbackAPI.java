/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback), which is not served.
 * Called members only; it keeps the settings and opens its own plain FeedbackActivity.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static Application application;
    static IActivityCallback activityCallback;
    static int backIcon;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void openFeedbackActivity() {
        if (application == null) {
            Log.i(TAG, "open feedback before init");
            return;
        }
        application.startActivity(new Intent(application, FeedbackActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
