/*
 * Counts down render results for a batch of Toutiao express ads that share one TTATAdapter. Each
 * listener belongs to one TTATNativeExpressAd but shares the pendingCount array and the ads list
 * with its batch. Because of that, whichever render callback in the batch comes last, success or
 * failure, delivers the outcome. If no ad rendered, that callback reports its failure through b;
 * otherwise the rendered ads go to a.
 */
package com.anythink.network.toutiao;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

final class TTExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * A one-element array lets every listener in a batch decrement one shared count, which must
     * start at the batch size.
     */
    final int[] pendingCount;
    final List ads;
    final TTATNativeExpressAd expressAd;
    final TTATAdapter adapter;

    TTExpressRenderListener(TTATAdapter adapter, int[] pendingCount, List ads, TTATNativeExpressAd expressAd) {
        this.adapter = adapter;
        this.pendingCount = pendingCount;
        this.ads = ads;
        this.expressAd = expressAd;
    }

    @Override
    public final void onAdShow(View view, int i) {

    }

    @Override
    public final void onAdClicked(View view, int i) {

    }

    @Override
    public final void onRenderFail(View view, String s, int i) {
        // With three ads the count starts at 3. If one render succeeds and two fail, the last
        // failure brings the count to 0 and passes on the one rendered ad.
        --pendingCount[0];
        if (pendingCount[0] == 0) {
            // The failure is reported only when no render in the batch succeeded, and it uses this
            // last failure's code and message.
            if (ads.size() == 0) {
                if (adapter.mLoadListener != null) {
                    adapter.mLoadListener.b(String.valueOf(i), s);
                }
            } else {
                if (adapter.mLoadListener != null) {
                    CustomNativeAd[] result = new CustomNativeAd[ads.size()];
                    result = (CustomNativeAd[]) ads.toArray(result);
                    adapter.mLoadListener.a(result);
                }
            }
        }
    }

    @Override
    public final void onRenderSuccess(View view, float v, float v1) {
        // The ad is added before the decrement, so the callback that reaches zero finds it in the
        // list.
        ads.add(expressAd);
        --pendingCount[0];
        if (pendingCount[0] == 0) {
            if (adapter.mLoadListener != null) {
                CustomNativeAd[] result = new CustomNativeAd[ads.size()];
                result = (CustomNativeAd[]) ads.toArray(result);
                adapter.mLoadListener.a(result);
            }
        }
    }
}
