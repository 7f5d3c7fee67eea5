/* Stand-in for ByteDance Pangle's (Toutiao openadsdk, not served) ad loader, with the load calls that the ad pipelines make.
   Loads answer on the main thread with a plain ad, or no fill (20001) while standin.AdScreen.fill is false. */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

import standin.AdScreen;

/**
 * Each load ignores its slot, unlike Pangle, which requests the slot's code id; fill depends only
 * on AdScreen.fill, and a fill is always one ad, whatever count was asked.
 */
public class TTAdNative {
    static final int NO_FILL = 20001;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    private void loadExpress(NativeExpressAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd()));
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * The timeout is ignored and onTimeout never fires, unlike Pangle, which reports a splash load
     * that outlasts it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        AdScreen.post(() -> {
            if (AdScreen.fill) {
                listener.onSplashAdLoad(new TTSplashAd());
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }
}
