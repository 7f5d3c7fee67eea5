package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * An activity an ad can be shown through in place of the caller's: linked to the caller's
 * activity, it starts what the ad opens from that one.
 */
public class TestProxyActivity extends Activity {
    private WeakReference<Activity> mProxyActivity;

    /**
     * Null is rejected here, so startActivity only has to handle a reference that has since been
     * cleared.
     */
    void setProxyActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        mProxyActivity = new WeakReference<>(activity);
    }

    @Override
    public void startActivity(Intent intent) {
        Activity activity = mProxyActivity != null ? mProxyActivity.get() : null;
        // Falls back to this activity when the caller's activity is gone or finishing, or when it
        // is this activity.
        if (activity != null && activity != this && !activity.isFinishing()) {
            activity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }
}
