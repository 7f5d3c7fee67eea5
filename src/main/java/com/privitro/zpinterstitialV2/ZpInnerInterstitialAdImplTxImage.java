/*
 * Wraps a UnifiedInterstitialAD as one interstitial entry of a placement. Readiness adds the SDK's
 * validity check to the base check, and onDestroy releases the SDK object. Showing can go through
 * a TestProxyActivity: when the optional proxy is that type, showAsync gives it the caller's
 * activity and shows the ad on the proxy. If that hand-off throws, it records the error and shows
 * on the caller's activity instead.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

class ZpInnerInterstitialAdImplTxImage extends ZpInnerInterstitialAdImpl {
    // 代理Activity，可用于展示该中断广告
    private Activity proxyActivity;
    private UnifiedInterstitialAD mAd;

    protected ZpInnerInterstitialAdImplTxImage(
            @NonNull String placement,
            @NonNull ItemBean itemBean,
            UnifiedInterstitialAD ad,
            Activity proxyActivity
    ) {
        super(placement, itemBean);
        this.proxyActivity = proxyActivity;
        mAd = ad;
    }

    /**
     * Returns null once onDestroy has released the ad.
     */
    String getEcpmLevel() {
        if (mAd != null)
            return mAd.getECPMLevel();
        return null;
    }

    @Override
    public boolean isPrepared() {
        // Both VALID and NONE_CACHE from the SDK's validity check count as ready; any other
        // result, or a destroyed ad, reports not prepared.
        return super.isPrepared() &&
                mAd != null &&
                (mAd.checkValidity() == VideoAdValidity.VALID ||
                        mAd.checkValidity() == VideoAdValidity.NONE_CACHE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mAd.destroy();
            // Clearing the reference makes isPrepared fail and getEcpmLevel return null, so a
            // later showAsync returns false.
            mAd = null;
        }
    }

    @Override
    public boolean showAsync(@Nullable Activity activity, @Nullable ViewGroup group) {
        // bProxy chooses which activity both the base check and the SDK show receive. It stays
        // false when there is no TestProxyActivity or when the hand-off throws.
        boolean bProxy = false;
        if (proxyActivity != null && proxyActivity instanceof TestProxyActivity) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", activity);
            try {
                ((TestProxyActivity) proxyActivity).setProxyActivity(activity);
                Analytics.getAnalytics().record("do_ad_sdk_tx_im_proxy_succ", params);
                bProxy = true;
            } catch (Exception ex) {
                params.put("scene", 1);
                params.put("e", ex.getLocalizedMessage());
                Analytics.getAnalytics().onThrowable(ex);
                Analytics.getAnalytics().record("do_ad_sdk_tx_im_proxy_error", params);
            }
        }
        // The base check runs first and can stop the show before the SDK is touched.
        if (!super.showAsync(bProxy ? proxyActivity : activity, group)) {
            return false;
        }

        if (mAd != null && isPrepared()) {
            mAd.show(bProxy ? proxyActivity : activity);
            bShown = true;

            return true;
        }

        return false;
    }
}
