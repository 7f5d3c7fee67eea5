/*
 * Shows a 穿山甲Msdk native ad as a splash through showCustom. A listener maps the SDK's show, click
 * and render failure to this ad's impression, click and failed show; an express ad is rendered and
 * its own view shown, any other gets a plain title view registered with the SDK.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * 穿山甲Msdk native ad shown as a splash: an express ad shows the view it renders, a self-rendered
 * one its title in a plain view registered with the SDK.
 */
class ZpInnerSplashAdImplTtmNative extends ZpInnerSplashAdImpl {
    private TTNativeAd mAd;

    ZpInnerSplashAdImplTtmNative(@NonNull String positionTag, @NonNull ItemBean itemBean, TTNativeAd ad) {
        super(positionTag, itemBean);
        mAd = ad;
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        if (!super.showAsync(activity, skipView, container) || mAd == null) {
            return false;
        }
        // Set before render() and registerView, so events raised during them already reach this
        // ad's callbacks.
        mAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                // The listener method is named onAdClick, so this call resolves to the outer
                // onAdClicked.
                onAdClicked();
            }

            @Override
            public void onAdShow() {
                onAdImpressed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                onAdShowFailed();
            }

            // A successful render needs no report; the impression comes from onAdShow.
            @Override
            public void onRenderSuccess(float width, float height) {
            }
        });
        if (mAd.isExpressAd()) {
            mAd.render();
            showCustom(container, skipView, mAd.getExpressView());
            return true;
        }
        // Without express rendering, the title in a plain view is both the ad's content and the
        // view registered with the SDK.
        View view = plainAdView(activity, mAd.getTitle());
        showCustom(container, skipView, view);
        mAd.registerView(container, Collections.singletonList(view), null, new TTViewBinder.Builder(0).build());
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
