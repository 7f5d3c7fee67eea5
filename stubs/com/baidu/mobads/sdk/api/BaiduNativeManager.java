/* Stand-in for the Baidu Mobads SDK's (not served) feed ad loader: loadFeedAd answers on the main
   thread with one ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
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

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        handler.post(() -> listener.onNativeLoad(Collections.singletonList(new NativeResponse())));
    }
}
