package com.privitro.zpsplashV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the vendor splash ads: keeps the config item and the prepared/shown state, and passes
 * the vendor's impression, click and close on to the registered callbacks.
 */
abstract class ZpInnerSplashAdImpl implements ISplashAd {
    private final String mPositionTag;
    private final ItemBean mItemBean;
    private final List<ISplashAdActionCallback> mCallbacks = new ArrayList<>();
    /**
     * Both flags start false. bClosed is set only by showCustom's close and is never reset.
     */
    private boolean bPrepared;
    private boolean bClosed;
    protected boolean bShown;

    ZpInnerSplashAdImpl(@NonNull String positionTag, @NonNull ItemBean itemBean) {
        mPositionTag = positionTag;
        mItemBean = itemBean;
    }

    /**
     * Null and duplicate callbacks are ignored, so each listener hears each event once.
     */
    void addCallback(ISplashAdActionCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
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
        return mPositionTag;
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
    public void setPrepared(boolean prepared) {
        bPrepared = prepared;
    }

    /** A shown ad is not prepared any more. */
    @Override
    public boolean isPrepared() {
        // Turns false after show, so one ad is never shown twice. Subclasses AND their SDK
        // readiness onto this.
        return bPrepared && !bShown;
    }

    /** The vendor classes show the ad once this passes. */
    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        // A finishing activity or a null container fails here before any SDK call. Subclasses then
        // use both without checking.
        return activity != null && !activity.isFinishing() && container != null && isPrepared();
    }

    @Override
    public void destroy() {
        // Only the callbacks are dropped. Subclasses release their SDK object after calling this.
        mCallbacks.clear();
    }

    void onAdImpressed() {
        // The loop iterates a copy, so a callback may add callbacks or call destroy without a
        // ConcurrentModificationException.
        for (ISplashAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdImpressed(this);
        }
    }

    void onAdClicked() {
        for (ISplashAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClicked(this);
        }
    }

    void onAdClosed() {
        for (ISplashAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClosed(this);
        }
    }

    void onAdShowFailed() {
        for (ISplashAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdShowFailed(this);
        }
    }

    /** A plain view with the self-rendered ad's text. */
    static TextView plainAdView(@NonNull Context context, @Nullable String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // 24 on every side. setPadding takes pixels, not dp.
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /**
     * Shows a self-rendered ad as a splash: its view fills the container, and the skip view or the
     * end of a 5 s countdown closes it once.
     */
    void showCustom(@NonNull ViewGroup container, @Nullable View skipView, @NonNull View adView) {
        // Marked shown before any view work, so isPrepared is false even if adding the view
        // throws.
        bShown = true;
        container.removeAllViews();
        // MATCH_PARENT both ways, so the ad fills the container.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // bClosed lets the close fire once, even when the skip tap and the timer both run.
        final Runnable close = () -> {
            if (!bClosed) {
                bClosed = true;
                onAdClosed();
            }
        };
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            skipView.setOnClickListener(v -> close.run());
        }
        // Five seconds after show, the ad closes by itself. The posted runnable isn't removed on
        // skip; it finds bClosed set and does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(close, 5000);
    }
}
