/*
 * Builds a Kuaishou self-rendered ad view from a layout, fills the title and description from the
 * ad, and registers the content area and download button for clicks. It then hands the view to
 * showNativeView, which places it and wires the close view. Impressions and clicks come from the
 * Kuaishou interaction listener, while reward or skip comes from the base class's timed close.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsNativeAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered Kuaishou ad shown as an interstitial, or for "ks_rwn" as a reward.
 */
class ZpInnerInterstitialAdImplKsCustom extends ZpInnerInterstitialAdImpl {
    private KsNativeAd mAd;

    ZpInnerInterstitialAdImplKsCustom(@NonNull String positionTag, @NonNull ItemBean itemBean, KsNativeAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
        // The ad type id alone decides reward mode, which picks the reward layout and makes
        // showNativeView time the close.
        isReward = TextUtils.equals("ks_rwn", itemBean.getAdTypeId());
        mLayoutId = isReward ? R.layout.m_native_container_reward : R.layout.m_native_container_interstitial;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAd = null;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, container) || mAd == null) {
            return false;
        }
        // Inflated against the container for its layout params but not attached; the container may
        // be null on the reward path.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(mLayoutId, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(mAd.getAppName());
        ((TextView) view.findViewById(R.id.text_desc)).setText(mAd.getAdDescription());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view.findViewById(R.id.m_ad_container));
        clickViews.add(view.findViewById(R.id.btn_download));
        // A click on either listed view reaches onAdClicked; the listener's show event is reported
        // as the impression.
        mAd.registerViewForInteraction(view, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, KsNativeAd ad) {
                ZpInnerInterstitialAdImplKsCustom.this.onAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdImpressed();
            }
        });
        return showNativeView(activity, container, view);
    }
}
