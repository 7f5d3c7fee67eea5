package com.privitro.zpinterstitialV2;

import com.privitro.new1.ZpInnerIAdRequestConfigProvider;

/**
 * What an interstitial request asks its caller: the position's strategy and the draw ad size.
 */
public interface IInterstitialAdRequestConfigProvider extends ZpInnerIAdRequestConfigProvider {

    /**
     * Sizes are in dp, as DimenUtils.getAdWidthDp and getAdHeightDp give them.
     */
    int getDrawAdAcceptedHeightInDp();

    int getDrawAdAcceptedWithInDp();
}
