/*
 * Shows a preloaded TTNativeExpressAd as an in-layout interstitial. showAsync inflates a wrapper
 * layout, puts the ad's express view in it, replaces the container's contents and starts a
 * once-per-second countdown on the close label. The runnable and the label share the inherited
 * timer field, and a tap on the label calls onAdClosed. onDestroy cancels any pending tick before
 * destroying the ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.rallebex.lib.app_proxy.app.AppProxy;

class ZpInnerInterstitialAdImplTtDraw extends ZpInnerInterstitialAdImpl implements View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "";
    private TTNativeExpressAd mAd;
    String mPositionTag;
    private ViewGroup mAdParent;
    private View mSkipView;
    // Counts the close timer down once per second until the view becomes closable
    private Runnable mSkipRunnable = new Runnable() {
        @Override
        public void run() {
            // The timer is decremented before the label is updated. If timer starts at 3, the
            // label shows 3 when the ad is shown, then 2, then 1. When it reaches 0, the countdown
            // text is replaced by the plain close text and no further tick is posted.
            timer--;
            ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer, timer));
            if (timer <= 0) {
                ((TextView) mSkipView).setText(R.string.click_to_close);
                mSkipView.removeCallbacks(mSkipRunnable);
            } else {
                mSkipView.postDelayed(mSkipRunnable, 1000);
            }
        }
    };


    public ZpInnerInterstitialAdImplTtDraw(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
        mPositionTag = positionTag;
    }

    @Override
    public void onClick(View v) {
        onAdClosed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSkipView != null) {
            // Drops a queued tick so the runnable stops touching the label once the ad is
            // destroyed.
            mSkipView.removeCallbacks(mSkipRunnable);
        }
        if (null != mAd) {
            mAd.destroy();
            // Cleared so that a later showAsync call returns false instead of reusing a destroyed
            // ad.
            mAd = null;
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!super.showAsync(activity, container)) {
            return false;
        }

        if (mAd == null) {
            return false;
        }

        // 显示
        container.setVisibility(View.VISIBLE);
        // Color.alpha(0) yields 0, so the background is fully transparent.
        container.setBackgroundColor(Color.alpha(0));
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container_inter, null);
        mAdParent = view.findViewById(R.id.ks_draw_container);
        mSkipView = view.findViewById(R.id.close_view);
        mAdParent.addView(mAd.getExpressAdView());
        // Cleared first so that the container holds only this ad's layout.
        container.removeAllViews();
        container.addView(view);
        ((TextView) mSkipView).setText(AppProxy.getApplication().getString(R.string.click_to_close_timer, timer));
        mSkipView.setVisibility(View.VISIBLE);
        // The first tick comes one second after the starting count appears.
        mSkipView.postDelayed(mSkipRunnable, 1000);
        mSkipView.setOnClickListener(this);

        bShown = true;
        return true;
    }
}
