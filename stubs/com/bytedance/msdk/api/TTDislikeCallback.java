/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) dislike callback. */
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
