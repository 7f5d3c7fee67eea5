/*
 * Shows a GroMore native ad through the shared native-ad base. When the base asks for a view, the
 * SDK's click, show and render-failure callbacks are first routed to the base's click, impression
 * and show-failure hooks. An express ad is then rendered and its SDK view returned. A
 * self-rendered ad instead gets a plain view with its title, registered as its own clickable area.
 * onDestroy releases the SDK ad.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * A GroMore native ad: an express ad shows the view it renders, a self-rendered one its title in a
 * plain view registered with the SDK.
 */
class ZpInnerNativeAdImplTtmNative extends ZpInnerNativeAdImpl {
    private final TTNativeAd mAd;

    ZpInnerNativeAdImplTtmNative(@NonNull String placement, @NonNull ItemBean itemBean, @NonNull TTNativeAd ad) {
        super(placement, itemBean);
        mAd = ad;
    }

    @Override
    protected View createAdView(@NonNull Activity activity, @NonNull ViewGroup container) {
        // Set before render or registerView, so events that those calls trigger already reach the
        // base's hooks.
        mAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
            @Override
            public void onAdClick() {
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

            @Override
            public void onRenderSuccess(float width, float height) {
            }
        });
        if (mAd.isExpressAd()) {
            mAd.render();
            return mAd.getExpressView();
        }
        FrameLayout view = plainAdView(activity, mAd.getTitle());
        // The plain view is both the registered container and its only clickable view; the binder
        // is built from 0 with no view ids set on it.
        mAd.registerView(view, Collections.<View>singletonList(view), null, new TTViewBinder.Builder(0).build());
        return view;
    }

    @Override
    protected void onDestroy() {
        mAd.destroy();
    }
}
