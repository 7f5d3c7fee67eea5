/* Stand-in for the Baidu Mobads SDK's (not served) feed ad loader: loadFeedAd answers on the main
   thread with one ad, or onNoAd while the SDK is not initialized (BDAdConfig.init) or
   standin.AdScreen.fill is false. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import standin.AdScreen;

public class BaiduNativeManager {
    static final int NOT_INITIALIZED = 1040001;
    static final int NO_FILL = 3040000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onNoAd(int errorCode, String message);
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean useCache, int timeoutMillis) {
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    /**
     * Ignores its parameters and answers from local flags, where the Baidu SDK requests an ad
     * online.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        handler.post(() -> {
            if (!BDAdConfig.inited) {
                listener.onNoAd(NOT_INITIALIZED, "sdk not initialized");
            } else if (!AdScreen.fill) {
                listener.onNoAd(NO_FILL, "no fill");
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse()));
            }
        });
    }
}
