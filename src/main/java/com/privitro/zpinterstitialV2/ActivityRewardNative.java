/*
 * Hosts the view that showNativeView left in the shared static field, and clears that field when
 * it ends; a static weak reference lets the close click reach the running instance.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Shows a self-rendered reward ad full screen: the view the ad left in
 * ZpInnerInterstitialAdImpl.sAdView. The ad finishes it when it is closed.
 */
public class ActivityRewardNative extends Activity {
    /**
     * Weak so a finished activity is not held; only the most recently created instance is
     * reachable by finishActivity.
     */
    private static WeakReference<ActivityRewardNative> sActivity;

    static void finishActivity() {
        ActivityRewardNative activity = sActivity != null ? sActivity.get() : null;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ZpInnerInterstitialAdImpl.sAdView;
        if (view == null) {
            finish();
            return;
        }
        // A view still attached to another parent cannot be passed to setContentView, so it is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        sActivity = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance still registered clears the shared state, so an older instance
        // destroyed after a newer one started does not wipe the newer view.
        if (sActivity != null && sActivity.get() == this) {
            sActivity = null;
            ZpInnerInterstitialAdImpl.sAdView = null;
        }
    }
}
