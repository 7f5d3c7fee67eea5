package com.privitro.new1;

/**
 * The native request's placement and the sizes in dp the caller accepts.
 */
public interface INativeAdRequestConfigProvider extends ZpInnerIAdRequestConfigProvider {

    int getAdRequestAcceptedAdWidthInDp();

    int getAdRequestAcceptedAdHeightInDp();

    /**
     * Draw ads carry their own accepted size, apart from the general width and height.
     */
    int getDrawAdAcceptedWithInDp();

    int getDrawAdAcceptedHeightInDp();
}
