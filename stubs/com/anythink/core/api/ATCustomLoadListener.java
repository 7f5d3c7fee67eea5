/*
 * Stand-in for TopOn's adapter load listener (com.anythink.core.api, not served): a is loaded (with
 * the native ads, if any), b is failed, onAdDataLoaded is data there but not yet ready.
 */
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATCustomLoadListener {
    void a(CustomNativeAd... ads);

    void b(String code, String message);

    void onAdDataLoaded();
}
