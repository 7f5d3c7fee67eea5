/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) ad loader, with the load calls that the ad pipelines make.
   Loads answer on the main thread with one plain ad, or no fill (40003) while standin.AdScreen.fill is false. */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdScreen;

public class KsLoadManager {
    static final int NO_FILL = 40003;

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> list);

        void onError(int code, String msg);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    /**
     * The scene is ignored here, so each load gives exactly one ad whatever its position ID or ad
     * count. The Kuaishou SDK requests ads for the scene's position.
     */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }
}
