/*
 * Wraps a DoAdCreateListenerAdapter and forwards each ad callback to it. Each callback first logs
 * the placement and value when PriviTroSdk.SDK_DEBUG is set. BaseAdHelper.Data subclasses it to
 * watch the prepared and failed callbacks for its own request state. A null listener is allowed:
 * callbacks are still logged and go no further.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallebex.lib.app_proxy.utils.KittLog;

import java.util.Map;

class DoAdCreateListenerAdapterWraper<T extends IDoAd> extends DoAdCreateListenerAdapter<T> {


    /**
     * May be null; every forwarding method checks it before calling.
     */
    private DoAdCreateListenerAdapter<T> listener;
    private String placement;
    private String value;

    public DoAdCreateListenerAdapterWraper(String placement, String value, DoAdCreateListenerAdapter<T> listener) {
        this.listener = listener;
        this.placement = placement;
        this.value = value;

        if (PriviTroSdk.SDK_DEBUG) {
            // Logs the construction with a stack trace, including whether a listener was supplied.
            KittLog.logTrace(PriviTroSdk.SDK_TAG, "DoAdCreateListenerAdapterWraper placement=" + placement + ", value=" + value + " " + (listener != null), 5);
        }
    }


    @Override
    public void onAdClicked() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdClicked placement=" + placement + ", value=" + value + " onAdClicked");
        }

        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdClosed placement=" + placement + ", value=" + value + " onAdClosed");
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * BaseAdHelper.Data calls this from onCreatorFailed, at most once per request.
     */
    @Override
    public void onAdCreateFailed(int errorCode, @Nullable Object errorMsg) {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdCreateFailed placement=" + placement + ", value=" + value + " onAdCreateFailed " + errorCode);
        }
        if (listener != null) {
            listener.onAdCreateFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdCreateStart() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdCreateStart placement=" + placement + ", value=" + value + " onAdCreateStart");
        }
        if (listener != null) {
            listener.onAdCreateStart();
        }
    }

    /**
     * BaseAdHelper.Data calls this with its created ad when the request succeeds, at most once per
     * request.
     */
    @Override
    public void onAdCreateSucc(@NonNull T ad) {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdCreateSucc placement=" + placement + ", value=" + value + " onAdCreateSucc");
        }
        if (listener != null) {
            listener.onAdCreateSucc(ad);
        }
    }

    /**
     * When the wrapper belongs to a BaseAdHelper.Data, its override has already settled the
     * request before this forward runs.
     */
    @Override
    public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdFailed placement=" + placement + ", value=" + value + " onAdFailed");
        }
        if (listener != null) {
            listener.onAdFailed(errorCode, errorMsg);
        }
    }


    /**
     * The wrapped listener gets onAdImpressed and then onAdImpressedDetail from this single call,
     * after the base class has handled both on the wrapper itself.
     */
    @Override
    public void onAdImpressedDetail(@Nullable Map<String, Object> extInfo) {
        super.onAdImpressedDetail(extInfo);
        onAdImpressed();
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdImpressed placement=" + placement + ", value=" + value + " onAdImpressed");
        }
        if (listener != null) {
            listener.onAdImpressed();
        }
        if (listener != null) {
            listener.onAdImpressedDetail(extInfo);
        }
    }

    /**
     * BaseAdHelper.Data's override calls this first, so the listener hears prepared before Data
     * reports success or failure for the request.
     */
    @Override
    public void onAdPrepared() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdPrepared placement=" + placement + ", value=" + value + " onAdPrepared " );
        }
        if (listener != null) {
            listener.onAdPrepared();
        }
    }

    @Override
    public void onAdRewarded() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdRewarded placement=" + placement + ", value=" + value + " onAdRewarded");
        }
        if (listener != null) {
            listener.onAdRewarded();
        }
    }

    @Override
    public void onAdVideoSkipped() {
        if (PriviTroSdk.SDK_DEBUG) {
            KittLog.log(PriviTroSdk.SDK_TAG, "onAdVideoSkipped placement=" + placement + ", value=" + value + " onAdVideoSkipped");
        }
        if (listener != null) {
            listener.onAdVideoSkipped();
        }
    }
}
