/* Stand-in for Tencent GDT's (com.qq.e, not served) interstitial video listener. */
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialMediaListener {
    void onVideoComplete();
}
