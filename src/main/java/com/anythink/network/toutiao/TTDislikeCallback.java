/*
 * Turns a Toutiao dislike selection on a banner into a banner close event on TTATBannerAdapter's
 * mImpressionEventListener. Both onSelected forms send that close. onShow, onCancel and onRefuse
 * do nothing, so cancelling the dialog without a choice sends no event.
 */
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;

final class TTDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final TTATBannerAdapter bannerAdapter;

    TTDislikeCallback(TTATBannerAdapter ttatBannerAdapter) {
        this.bannerAdapter = ttatBannerAdapter;
    }

    @Override
    public final void onSelected(int i, String s, boolean b) {
        if (bannerAdapter.mImpressionEventListener != null) {
            bannerAdapter.mImpressionEventListener.onBannerAdClose();
        }
    }

    @Deprecated
    public final void onSelected(int i, String s) {
        if (bannerAdapter.mImpressionEventListener != null) {
            bannerAdapter.mImpressionEventListener.onBannerAdClose();
        }
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onCancel() {

    }

    @Deprecated
    public final void onRefuse() {

    }
}
