package com.anythink.network.gdt;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Declares a load callback that takes either any number of loaded native ads or an error code and
 * message.
 */
interface GDTNativeLoadCallback {
    void notifyLoaded(CustomNativeAd... customNativeAds);

    void notifyError(String code, String message);
}
