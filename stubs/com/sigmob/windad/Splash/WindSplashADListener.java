/* Stand-in for Sigmob's (com.sigmob.windad, not served) splash ad listener. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {

    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
