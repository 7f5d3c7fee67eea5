/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) ad manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
