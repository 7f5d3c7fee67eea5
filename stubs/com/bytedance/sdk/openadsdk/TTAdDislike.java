/*
 * Stand-in for the Pangle (Toutiao) SDK's TTAdDislike (com.bytedance.sdk.openadsdk), not served.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onShow();

        void onCancel();
    }
}
