/*
 * Wraps the Kuaishou draw view in a layout with a close view and puts it straight into the
 * caller's container, never through ActivityRewardNative. The close view only reports onAdClosed
 * and removes nothing here.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

/**
 * Shows a Kuaishou draw video in the caller's container with a close view; the loader hears the
 * video's callbacks.
 */
class ZpInnerInterstitialAdImplKsDraw extends ZpInnerInterstitialAdImpl {
    private KsDrawAd mAd;

    ZpInnerInterstitialAdImplKsDraw(@NonNull String positionTag, @NonNull ItemBean itemBean, KsDrawAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAd = null;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup container) {
        // A container is required because the draw view has nowhere else to go; without one the
        // show fails and the ad stays unshown and prepared.
        if (!super.showAsync(activity, container) || mAd == null || container == null) {
            return false;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container_inter, container, false);
        ((ViewGroup) view.findViewById(R.id.ks_draw_container)).addView(mAd.getDrawView(activity));
        View closeView = view.findViewById(R.id.close_view);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(v -> onAdClosed());
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(view);
        // Marking it shown makes isPrepared false, so ZpInnerAdCache drops the ad on its next
        // look-up.
        bShown = true;
        return true;
    }
}
