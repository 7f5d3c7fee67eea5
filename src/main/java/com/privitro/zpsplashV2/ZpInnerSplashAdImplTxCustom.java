/*
 * Shows a 广点通 native ad as a splash: a plain title view sits inside the SDK's NativeAdContainer,
 * showCustom puts that wrapper in the caller's container, and the SDK is bound to it so exposure,
 * click and error become this ad's impression, click and failed show.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * 广点通 self-rendered ad shown as a splash: its title in a plain view inside the container the
 * SDK binds to.
 */
class ZpInnerSplashAdImplTxCustom extends ZpInnerSplashAdImpl {
    private NativeUnifiedADData mAd;

    ZpInnerSplashAdImplTxCustom(@NonNull String positionTag, @NonNull ItemBean itemBean, NativeUnifiedADData ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, skipView, container) || mAd == null) {
            return false;
        }
        // bindAdToView takes a NativeAdContainer, so the plain view is wrapped in one.
        NativeAdContainer adContainer = new NativeAdContainer(activity);
        View view = plainAdView(activity, mAd.getTitle());
        adContainer.addView(view);
        // Set before binding, so events raised by the bind reach this ad's callbacks.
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
                onAdShowFailed();
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        showCustom(container, skipView, adContainer);
        // Bound after showCustom, when the wrapper is already in the view hierarchy; the plain
        // view is passed as the one clickable view.
        mAd.bindAdToView(activity, adContainer, null, Collections.singletonList(view));
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }
}
