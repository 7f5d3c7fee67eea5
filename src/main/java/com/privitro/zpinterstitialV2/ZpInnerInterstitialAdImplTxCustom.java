/*
 * Builds a GDT self-rendered ad: the layout is wrapped in a NativeAdContainer, because
 * bindAdToView takes one, filled with the ad's title and description, then bound with the content
 * area and download button as click views. The GDT event listener reports exposure, clicks and
 * errors. The wrapper goes to showNativeView, which places it and handles the close and, in reward
 * mode, the timed reward or skip. onDestroy also destroys the GDT ad.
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

import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered GDT ad shown as an interstitial, or for "tx_rwn" as a reward.
 */
class ZpInnerInterstitialAdImplTxCustom extends ZpInnerInterstitialAdImpl {
    private NativeUnifiedADData mAd;

    ZpInnerInterstitialAdImplTxCustom(@NonNull String positionTag, @NonNull ItemBean itemBean, NativeUnifiedADData ad) {
        super(positionTag, itemBean);
        mAd = ad;
        // "tx_rwn" turns on reward mode, which chooses the reward layout and makes the close timed
        // against timer.
        isReward = TextUtils.equals("tx_rwn", itemBean.getAdTypeId());
        mLayoutId = isReward ? R.layout.m_native_container_reward : R.layout.m_native_container_interstitial;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes repeated destroy calls harmless: the GDT ad is destroyed once, then
        // dropped.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, container) || mAd == null) {
            return false;
        }
        NativeAdContainer adContainer = new NativeAdContainer(activity);
        // Inflated against the NativeAdContainer for its layout params, then added to it, so the
        // wrapper rather than the bare layout is what gets shown.
        View view = LayoutInflater.from(activity).inflate(mLayoutId, adContainer, false);
        adContainer.addView(view);
        ((TextView) view.findViewById(R.id.text_title)).setText(mAd.getTitle());
        ((TextView) view.findViewById(R.id.text_desc)).setText(mAd.getDesc());
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view.findViewById(R.id.m_ad_container));
        clickViews.add(view.findViewById(R.id.btn_download));
        mAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdImpressed();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                // An error after binding is reported as a failed show; bShown is not reset, so the
                // ad is not offered again.
                onAdShowFailed();
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The listener is set before binding, so events from the bound view reach it.
        mAd.bindAdToView(activity, adContainer, null, clickViews);
        // When showNativeView returns false (no container and not reward mode), the ad stays bound
        // but unshown and the call reports failure.
        return showNativeView(activity, container, adContainer);
    }
}
