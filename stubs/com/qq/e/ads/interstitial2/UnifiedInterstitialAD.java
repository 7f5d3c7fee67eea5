/*
 * Stand-in for the GDT SDK's UnifiedInterstitialAD (com.qq.e.ads.interstitial2), not served.
 */
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
