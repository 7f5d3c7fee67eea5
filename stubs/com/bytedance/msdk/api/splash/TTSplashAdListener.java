/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) splash show listener. */
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
