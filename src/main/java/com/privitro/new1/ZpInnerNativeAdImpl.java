package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the vendor native ads: keeps the config item and the prepared and shown state, puts the
 * vendor's view into the container and passes what happens while showing to its layer's
 * callbacks. A shown ad is no longer prepared, so the layer's cache drops it.
 */
abstract class ZpInnerNativeAdImpl implements INativeAd {

    private final String mPlacement;
    protected final ItemBean mItemBean;
    private final List<INativeAdActionCallback> mCallbacks = new ArrayList<>();
    /**
     * Set by the layer once the vendor ad has loaded; destroy clears it.
     */
    private boolean bPrepared;
    /**
     * Set when showAsync puts the view in a container and never cleared here. The ad therefore
     * counts as prepared at most until its first show.
     */
    protected boolean bShown;
    /**
     * The view last put in a container. It is kept so removeAd can detach it, and destroy drops
     * it.
     */
    @Nullable
    protected View mAdView;

    ZpInnerNativeAdImpl(@NonNull String placement, @NonNull ItemBean itemBean) {
        mPlacement = placement;
        mItemBean = itemBean;
    }

    /** The vendor's view of the ad, with its click and exposure hooks set; null when none. */
    @Nullable
    protected abstract View createAdView(@NonNull Activity activity, @NonNull ViewGroup container);

    /** A self-rendered ad's view: its text in a frame, which the vendor registers for clicks. */
    static FrameLayout plainAdView(@NonNull Context context, @Nullable String text) {
        FrameLayout frame = new FrameLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(24, 24, 24, 24);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** Releases the vendor's ad. */
    protected void onDestroy() {
    }

    /**
     * Adding the same callback twice is ignored, so each event reaches a callback once.
     */
    void addCallback(@NonNull INativeAdActionCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public ItemBean getAdItemBean() {
        return mItemBean;
    }

    @Override
    public String getAdSourceCodeId() {
        return mItemBean.getId();
    }

    @Override
    public String getAdPositionTag() {
        return mPlacement;
    }

    @Override
    public String getAdSourceTag() {
        return mItemBean.getAdTypeId();
    }

    @Override
    public String getAdType() {
        return mItemBean.getShowType();
    }

    @Override
    public boolean isPrepared() {
        // A shown ad stays unprepared even if setPrepared(true) is called again.
        return bPrepared && !bShown;
    }

    @Override
    public void setPrepared(boolean prepared) {
        bPrepared = prepared;
    }

    @Override
    public boolean showAsync(Activity activity, @Nullable ViewGroup container) {
        // Fails without touching the container when the activity is gone or finishing, when there
        // is no container, or when the ad is not ready or already shown.
        if (activity == null || activity.isFinishing() || container == null || !isPrepared()) {
            return false;
        }
        View view = createAdView(activity, container);
        if (view == null) {
            return false;
        }
        // A vendor view may still sit in an earlier parent, and addView throws
        // IllegalStateException for a child that already has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Afterwards the container holds only this ad.
        container.removeAllViews();
        container.addView(view);
        mAdView = view;
        bShown = true;
        return true;
    }

    @Override
    public void removeAd() {
        if (mAdView != null && mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    @Override
    public void closeAd() {
        removeAd();
        destroy();
    }

    @Override
    public void destroy() {
        // Afterwards the ad is unprepared and holds no view. The vendor ad is released last,
        // through onDestroy.
        bPrepared = false;
        mAdView = null;
        onDestroy();
    }

    void onAdImpressed() {
        // Loops over a copy, so a callback may add callbacks without a
        // ConcurrentModificationException.
        for (INativeAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdImpressed(this);
        }
    }

    void onAdClicked() {
        for (INativeAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClicked(this);
        }
    }

    /** The user closed the ad: its view leaves the container. */
    void onAdClosed() {
        // The view is detached before the callbacks run, so they see the container without it.
        removeAd();
        for (INativeAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClosed(this);
        }
    }

    void onAdShowFailed() {
        for (INativeAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdShowFailed(this);
        }
    }
}
