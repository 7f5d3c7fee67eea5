package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * A loaded ad handed to the caller.
 */
@Keep
public interface IDoAd {

    /** The price from the ad source's name ("…H150"), or null. */
    Integer getPrice();

    /**
     * In the helpers, this destroys the ad's scene and nothing else.
     */
    void onDestroy();
}
