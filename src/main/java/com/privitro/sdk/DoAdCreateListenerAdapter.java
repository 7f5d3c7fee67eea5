/*
 * Base class for the listener of one ad request, with every callback empty so a subclass overrides
 * only the events it needs. The create callbacks report how loading went, and the rest report the
 * prepared ad's later life. Error messages are plain Objects and may be null.
 */
package com.privitro.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Listener of one ad request; override the callbacks of interest.
 */
@Keep
public abstract class DoAdCreateListenerAdapter<T extends IDoAd> {

    public void onAdCreateStart() {
    }

    public void onAdCreateSucc(@NonNull T ad) {
    }

    public void onAdCreateFailed(int errorCode, @Nullable Object errorMsg) {
    }

    public void onAdPrepared() {
    }

    public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
    }

    public void onAdImpressed() {
    }

    public void onAdImpressedDetail(@Nullable Map<String, Object> extInfo) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdRewarded() {
    }

    public void onAdVideoSkipped() {
    }
}
