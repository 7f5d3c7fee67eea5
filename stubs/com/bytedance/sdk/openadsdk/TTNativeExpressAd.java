/*
 * Stand-in for the Pangle (Toutiao) SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk), not
 * served.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
