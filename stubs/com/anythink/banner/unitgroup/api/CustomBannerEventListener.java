/*
 * Stand-in for TopOn's CustomBannerEventListener (com.anythink.banner.unitgroup.api, not served).
 */
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClose();

    void onBannerAdClicked();
}
