/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback), which is not served.
 * Called members only; it keeps the settings and logs the request to open the feedback page.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static Application application;
    private static IActivityCallback activityCallback;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void openFeedbackActivity() {
        Log.i(TAG, "open feedback, initialised=" + (application != null));
    }
}
