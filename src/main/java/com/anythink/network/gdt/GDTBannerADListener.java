/*
 * Forwards banner events from the GDT unified banner SDK to the owning GDTATBannerAdapter's
 * listeners. A load failure or a received ad goes to mLoadListener, while exposure, close and
 * click go to mImpressionEventListener. Each listener is null-checked first, because either may be
 * unset when the SDK calls back. Exposure also hands the adapter's tracking value and a weak
 * reference to its field b to GDTATInitManager.
 */
package com.anythink.network.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

final class GDTBannerADListener implements UnifiedBannerADListener {
    final GDTATBannerAdapter bannerAdapter;

    GDTBannerADListener(GDTATBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    @Override
    public final void onNoAD(AdError adError) {
        // The adapter's b field is cleared before the failure is reported.
        bannerAdapter.b = null;
        if (bannerAdapter.mLoadListener != null) {
            // The SDK's numeric error code is sent as a string, so code 100 arrives as "100"
            // beside the SDK message.
            bannerAdapter.mLoadListener.b(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADReceive() {
        if (bannerAdapter.mLoadListener != null) {
            bannerAdapter.mLoadListener.a();
        }
    }

    @Override
    public final void onADExposure() {
        try {
            // The weak reference keeps the init manager from holding b strongly. Any exception is
            // swallowed so that the show event below still fires.
            GDTATInitManager.getInstance().c(bannerAdapter.getTrackingInfo().r0(), new WeakReference<>(bannerAdapter.b));
        } catch (Throwable e) {
        }
        if (bannerAdapter.mImpressionEventListener != null) {
            bannerAdapter.mImpressionEventListener.onBannerAdShow();
        }
    }

    @Override
    public final void onADClosed() {
        if (bannerAdapter.mImpressionEventListener != null) {
            bannerAdapter.mImpressionEventListener.onBannerAdClose();
        }
    }

    @Override
    public final void onADClicked() {
        if (bannerAdapter.mImpressionEventListener != null) {
            bannerAdapter.mImpressionEventListener.onBannerAdClicked();
        }
    }

    @Override
    public final void onADLeftApplication() {

    }

    @Override
    public final void onADOpenOverlay() {

    }

    @Override
    public final void onADCloseOverlay() {

    }
}
