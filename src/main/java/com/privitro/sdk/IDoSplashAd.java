package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * A splash ad: it shows itself in the container given to loadSplash.
 */
@Keep
public interface IDoSplashAd extends IDoAd {
}
