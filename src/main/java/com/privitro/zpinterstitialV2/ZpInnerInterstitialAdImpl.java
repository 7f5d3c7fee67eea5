package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the vendor interstitial and reward ads: keeps the config item, the prepared and shown
 * state, and passes what happens while showing to the callbacks of its layer.
 */
abstract class ZpInnerInterstitialAdImpl implements IInterstitialAd {
    // The view a reward ad shows in ActivityRewardNative
    @SuppressLint("StaticFieldLeak")
    static View sAdView;

    private final String mPlacement;
    protected final ItemBean mItemBean;
    private final List<IInterstitialAdActionCallback> mCallbacks = new ArrayList<>();
    /**
     * Cleared by onDestroy; an ad that has been shown is never prepared again, whatever this
     * holds.
     */
    private boolean bPrepared;
    protected boolean bShown;
    // The container given to showAsync
    protected ViewGroup mAdContainer;
    // Seconds before the close view closes the ad, and ticks counted so far
    protected int timer = 5;
    protected int timerCount;
    protected boolean isReward;
    protected boolean bRewarded;
    protected int mLayoutId;

    protected ZpInnerInterstitialAdImpl(@NonNull String placement, @NonNull ItemBean itemBean) {
        mPlacement = placement;
        mItemBean = itemBean;
    }

    /**
     * The same callback added twice is called only once per event.
     */
    void addCallback(@NonNull IInterstitialAdActionCallback callback) {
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
        // Once shown, an ad reports not prepared, so ZpInnerAdCache drops it.
        return bPrepared && !bShown;
    }

    @Override
    public void setPrepared(boolean prepared) {
        bPrepared = prepared;
    }

    /**
     * Checks that the ad can show in the activity; the subclass shows it and sets bShown.
     */
    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        if (activity == null || activity.isFinishing() || bShown || !bPrepared) {
            return false;
        }
        mAdContainer = group;
        return true;
    }

    @Override
    public void closeAd() {
        // Closing and destroying share one path, so a closed ad is never prepared again.
        destroy();
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    /**
     * Subclasses override this to drop their vendor ad; they must call super to clear bPrepared.
     */
    public void onDestroy() {
        bPrepared = false;
    }

    /**
     * Shows a self-rendered ad view in the container or, for a reward ad given no container, in
     * ActivityRewardNative. Its close view closes the ad; a reward ad closed after timer seconds is
     * rewarded, one closed before is skipped.
     */
    boolean showNativeView(@NonNull Activity activity, @Nullable ViewGroup container, @NonNull View view) {
        final long shownAt = SystemClock.elapsedRealtime();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // bRewarded makes only the first close tap decide reward or skip; later taps send only
            // onAdClosed.
            if (isReward && !bRewarded) {
                bRewarded = true;
                if (SystemClock.elapsedRealtime() - shownAt >= timer * 1000L) {
                    onAdRewarded();
                } else {
                    onAdVideoSkipped();
                }
            }
            onAdClosed();
            // Has no effect when no ActivityRewardNative is open, as with the container path.
            ActivityRewardNative.finishActivity();
        });
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(view);
        } else if (isReward) {
            // ActivityRewardNative reads the view from this static field, so it has to be set
            // before the activity starts.
            sAdView = view;
            activity.startActivity(new Intent(activity, ActivityRewardNative.class));
        } else {
            // A non-reward ad with no container cannot show; bShown stays false.
            return false;
        }
        bShown = true;
        return true;
    }

    void onAdImpressed() {
        // Iterates over a copy, so a callback that adds another callback cannot break the loop.
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdImpressed(this);
        }
    }

    void onAdClicked() {
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClicked(this);
        }
    }

    void onAdClosed() {
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdClosed(this);
        }
    }

    void onAdRewarded() {
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdRewarded(this);
        }
    }

    void onAdVideoSkipped() {
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdVideoSkipped(this);
        }
    }

    void onAdShowFailed() {
        for (IInterstitialAdActionCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onAdShowFailed(this);
        }
    }
}
