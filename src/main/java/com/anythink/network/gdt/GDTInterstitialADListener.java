/*
 * Relays GDT unified interstitial SDK callbacks to GDTATInterstitialAdapter. A load is reported in
 * two steps: onADReceive calls onAdDataLoaded, then onRenderSuccess calls a, or onRenderFail calls
 * b with a fixed message. onNoAD reports the SDK error. Opening, clicking and closing go to
 * mImpressListener, and opening also registers the adapter's a with GDTATInitManager. After a
 * close, the adapter's a is destroyed.
 */
package com.anythink.network.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

final class GDTInterstitialADListener implements UnifiedInterstitialADListener {
    final GDTATInterstitialAdapter interstitialAdapter;

    GDTInterstitialADListener(GDTATInterstitialAdapter interstitialAdapter) {
        this.interstitialAdapter = interstitialAdapter;
    }

    @Override
    public final void onADReceive() {
        if (interstitialAdapter.mLoadListener != null) {
            interstitialAdapter.mLoadListener.onAdDataLoaded();
        }
    }

    @Override
    public final void onVideoCached() {

    }

    @Override
    public final void onNoAD(AdError adError) {
        if (interstitialAdapter.mLoadListener != null) {
            // The error code is turned into a string, so code 100 is passed as "100" together with
            // the SDK message.
            interstitialAdapter.mLoadListener.b(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADOpened() {
        try {
            // The weak reference avoids a strong hold on a. A failure here is swallowed so that
            // the show event still reaches mImpressListener.
            GDTATInitManager.getInstance().c(interstitialAdapter.getTrackingInfo().r0(), new WeakReference<>(interstitialAdapter.a));
        } catch (Throwable e) {
        }
        if (interstitialAdapter.mImpressListener != null) {
            interstitialAdapter.mImpressListener.onInterstitialAdShow();
        }
    }

    /**
     * This is left empty; the impression is reported from onADOpened instead.
     */
    @Override
    public final void onADExposure() {

    }

    @Override
    public final void onADClicked() {
        if (interstitialAdapter.mImpressListener != null) {
            interstitialAdapter.mImpressListener.onInterstitialAdClicked();
        }
    }

    @Override
    public final void onADLeftApplication() {

    }

    @Override
    public final void onADClosed() {
        if (interstitialAdapter.mImpressListener != null) {
            interstitialAdapter.mImpressListener.onInterstitialAdClose();
        }

        // Destroy runs only after the close event has been delivered. The null check skips it when
        // a was never set.
        if (interstitialAdapter.a != null) {
            interstitialAdapter.a.destroy();
        }
    }

    @Override
    public final void onRenderSuccess() {
        if (interstitialAdapter.mLoadListener != null) {
            interstitialAdapter.mLoadListener.a();
        }
    }

    @Override
    public final void onRenderFail() {
        if (interstitialAdapter.mLoadListener != null) {
            // A render failure carries no SDK error, so the code is passed as an empty string with
            // a fixed message.
            interstitialAdapter.mLoadListener.b("", "GDT: onRenderFail()");
        }
    }
}
