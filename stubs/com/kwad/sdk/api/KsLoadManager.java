/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) ad loader; the ad pipelines add the load calls they make.
   Loads answer on the main thread with one plain ad. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        handler.post(() -> listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd())));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())));
    }
}
