/* Stand-in for the Alibaba feedback SDK's IActivityCallback (not served). */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;

public interface IActivityCallback {
    void onCreate(Activity activity);
}
