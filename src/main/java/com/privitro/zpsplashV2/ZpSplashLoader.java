/*
 * Loads one splash ad through three prioritized loaders (layers 0, 1 and 2), each reporting back
 * to this object through the loaded and request-error callbacks. onAdSceneCreate must run first,
 * because it stores the scene and builds the loaders that prepareAd, showAd and the callbacks all
 * index into. prepareAd checks the app, ad, network and placement conditions, starts layer 0 at
 * once and starts layers 1 and 2 either at once or after configured delays via a main-looper
 * Handler. The callbacks tell the scene listener an ad is prepared only when every higher-priority
 * layer has failed, or report failure when all three have failed. showAd then shows the
 * highest-priority ready ad, and the shared preparing flag keeps a failed placement from being
 * logged twice.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.ZpInnerIAd;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdNetworkUtils;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.base.util.check.AppStateChecker;
import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZpSplashLoader implements ISplashAdParalRequestCallback {
    private static final String TAG = "";
    private Activity mActivity;
    private ZpAdScene mCurrentZpAdScene;
    private LayerLoaderManager mLayerLoaderManager;
    private View mSkipView;
    private long startTime;
    private static final boolean DEBUG = false;
    private static final int MSG_LOAD_LAYER1 = 11;
    private static final int MSG_LOAD_LAYER2 = 12;
    /**
     * True from the start of prepareAdForReason until a prepared or failed notice, so that exactly
     * one of prepareAdForReason or notifyFailed logs the placement failure.
     */
    private boolean preparing = false;
    // Starts the delayed requests of layer 1 (message 11) and layer 2 (message 12) unless an earlier layer already loaded
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            if (message == null) {
                return;
            }
            int what = message.what;
            if (what == MSG_LOAD_LAYER1) {
                // Layer 1 is skipped if layer 0 already loaded; a false return from loadAdAsync is
                // handled as an immediate request error for that loader.
                if (!checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_LOADED) && !mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync(mActivity)) {
                    onAdRequestError(mLayerLoaderManager.layerLoaderList.get(1));
                }
            } else if (what == MSG_LOAD_LAYER2 && !checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_LOADED) && !checkLoaderStat(1, ZpInnerSplashAdParalLoader.STAT_LOADED) && !mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync(mActivity)) {
                onAdRequestError(mLayerLoaderManager.layerLoaderList.get(2));
            }
        }
    };

    /**
     * Logs the placement request, runs the checks and loads, and logs a failure for any nonzero
     * reason; the preparing check skips that log if a callback has already cleared the flag.
     */
    public int prepareAdForReason(@NonNull Activity activity, View skipView, ViewGroup adContainer) {
        ZpAdScene adScene = getAdScene();
        this.preparing = true;
        ISplashAdRequestConfigProvider configProvider = adScene != null ? adScene.configProvider : null;
        String adPositionTag = configProvider != null ? configProvider.getAdPositionTag() : "unknown";
        String chanceKey = configProvider != null ? configProvider.getChanceKey() : null;
        String chanceValue = configProvider != null ? configProvider.getChanceValue() : null;
        AdReporter.logPlacementRequest(adPositionTag, chanceKey, chanceValue);
        int reason = pPrepareAdForReason(activity, skipView, adContainer);
        if (reason != 0 && this.preparing) {
            this.preparing = false;
            AdReporter.logPlacementFailed(adPositionTag, reason, "", chanceKey, chanceValue);
        }
        return reason;
    }

    public boolean prepareAd(@NonNull Activity activity, View skipView, ViewGroup adContainer) {
        return prepareAdForReason(activity, skipView, adContainer) == 0;
    }

    /**
     * Prefers a prepared layer 0, then a prepared layer 1, and otherwise takes layer 2 without
     * checking whether it is prepared; returns false only when the chosen ad is null. The skip
     * view used is the one stored by the last prepare call.
     */
    public boolean showAd(Activity activity, @Nullable ViewGroup adContainer) {
        ISplashAd currentAdObject;
        if (isAdPrepared(0)) {
            currentAdObject = getAd(0);
        } else if (isAdPrepared(1)) {
            currentAdObject = getAd(1);
        } else {
            currentAdObject = getAd(2);
        }
        if (currentAdObject != null) {
            currentAdObject.showAsync(activity, this.mSkipView, adContainer);
            ZpAdScene zpAdScene = this.mCurrentZpAdScene;
            if (zpAdScene != null) {
                zpAdScene.onAdShowed(currentAdObject);
            }
            return true;
        }
        return false;
    }

    public void onAdSceneCreate(ZpAdScene adScene) {
        this.mCurrentZpAdScene = adScene;
        updateInnerLoader(adScene);
    }

    /**
     * The three loaders are built once, from the first scene; later scenes are only passed to the
     * existing loaders through updateScene.
     */
    private void updateInnerLoader(ZpAdScene adScene) {
        if (this.mLayerLoaderManager == null) {
            this.mLayerLoaderManager = new LayerLoaderManager.Builder(this, adScene).build();
        }
        Iterator<ZpInnerSplashAdParalLoader> iterator = this.mLayerLoaderManager.layerLoaderList.iterator();
        while (iterator.hasNext()) {
            iterator.next().updateScene(adScene);
        }
    }

    @Override
    public void onAdLoaded(ZpInnerSplashAdParalLoader layerAdLoader) {
        int layer = layerAdLoader.layerInt;
        if (layer == 0) {
            notifyAdPrepared();
        } else if (1 == layer) {
            if (checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_FAILED)) {
                notifyAdPrepared();
            }
        } else if (checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_FAILED) && checkLoaderStat(1, ZpInnerSplashAdParalLoader.STAT_FAILED)) {
            notifyAdPrepared();
        }
    }

    @Override
    public void onAdRequestError(ZpInnerSplashAdParalLoader layerAdLoader) {
        if (checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_FAILED) && checkLoaderStat(1, ZpInnerSplashAdParalLoader.STAT_FAILED) && checkLoaderStat(2, ZpInnerSplashAdParalLoader.STAT_FAILED)) {
            notifyFailed();
            return;
        }
        int layer = layerAdLoader.layerInt;
        if (layer == 0) {
            if (checkLoaderStat(1, ZpInnerSplashAdParalLoader.STAT_LOADED)) {
                notifyAdPrepared();
            } else if (checkLoaderStat(1, ZpInnerSplashAdParalLoader.STAT_FAILED) && checkLoaderStat(2, ZpInnerSplashAdParalLoader.STAT_LOADED)) {
                notifyAdPrepared();
            }
        } else if (1 == layer && checkLoaderStat(0, ZpInnerSplashAdParalLoader.STAT_FAILED) && checkLoaderStat(2, ZpInnerSplashAdParalLoader.STAT_LOADED)) {
            notifyAdPrepared();
        }
    }

    /**
     * Returns a reason code in check order: 6 app not ready, 1 ads disabled, 2 no network, 3 no
     * scene, 4 placement show check refused, 5 no layer started, 0 when at least one layer is
     * loading or scheduled.
     */
    public int pPrepareAdForReason(@NonNull Activity activity, View skipView, ViewGroup adContainer) {
        boolean layer1Loading;
        boolean layer2Loading;
        this.startTime = System.currentTimeMillis();
        if (!AppStateChecker.isReady(AppProxy.getApplication())) {
            return 6;
        }
        if (!AdUtils.bAdEnabled()) {
            return 1;
        }
        if (!AdNetworkUtils.isConnected()) {
            return 2;
        }
        ZpAdScene zpAdScene = this.mCurrentZpAdScene;
        if (zpAdScene == null) {
            return 3;
        }
        if (!AdStat.checkPlacementShow(ParametersConfig.splashConfigs, zpAdScene.configProvider.getAdPositionTag())) {
            return 4;
        }
        // The activity and skip view are kept for the delayed Handler loads and for showAd.
        this.mActivity = activity;
        this.mSkipView = skipView;
        boolean layer0Loading = this.mLayerLoaderManager.layerLoaderList.get(0).loadAdAsync(this.mActivity);
        // These defaults in milliseconds apply only when the position has no parameter bean.
        long delay1 = 1001;
        long delay2 = 1002;
        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(this.mCurrentZpAdScene.configProvider.getAdPositionTag());
        if (positionParameterBean != null) {
            delay1 = positionParameterBean.getParallDelay1();
            delay2 = positionParameterBean.getParallDelay2();
        }
        // Layer 1 starts now if its delay is zero or negative or layer 0 could not start;
        // otherwise it is scheduled and counted as loading.
        if (delay1 <= 0 || !layer0Loading) {
            layer1Loading = this.mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync(this.mActivity);
        } else {
            this.mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER1, delay1);
            layer1Loading = true;
        }
        // Both delays count from now, not one after the other: with delay1 500 and delay2 1500 and
        // layer 0 started, layer 1 is requested at 500 ms and layer 2 at 1500 ms. Layer 2 starts
        // at once if its delay is not positive or either earlier layer could not start.
        if (delay2 > 0 && layer0Loading && layer1Loading) {
            this.mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER2, delay2);
            layer2Loading = true;
        } else {
            layer2Loading = this.mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync(this.mActivity);
        }
        // Scheduled layers count as loading, so 5 is returned only when every layer tried at once
        // returned false from loadAdAsync.
        if (!layer0Loading && !layer1Loading && !layer2Loading) {
            return 5;
        }
        return 0;
    }

    /**
     * A layer counts as prepared only when its loader holds an ad that reports itself prepared.
     */
    private boolean isAdPrepared(int layer) {
        ZpInnerIAd ad = getAd(layer);
        return ad != null && ad.isPrepared();
    }

    private ISplashAd getAd(int layer) {
        return this.mLayerLoaderManager.layerLoaderList.get(layer).getAd();
    }

    /**
     * Compares the loader's state with one exact value; the layer index must be 0 to 2, the size
     * of the list the manager builds.
     */
    private boolean checkLoaderStat(int layer, int state) {
        return this.mLayerLoaderManager.layerLoaderList.get(layer).getLoaderStat() == state;
    }

    /**
     * Reads the scene without a null check, so it relies on onAdSceneCreate having run before any
     * loader callback.
     */
    private void notifyAdPrepared() {
        this.preparing = false;
        ZpSplashAdSceneListener zpSplashAdSceneListener = this.mCurrentZpAdScene.sceneListener;
        if (zpSplashAdSceneListener != null) {
            zpSplashAdSceneListener.onAdPrepared();
        }
    }

    /**
     * The listener hears every failure, but the placement failure, with reason 7, is logged only
     * while preparing is still set.
     */
    private void notifyFailed() {
        ZpSplashAdSceneListener zpSplashAdSceneListener = this.mCurrentZpAdScene.sceneListener;
        if (zpSplashAdSceneListener != null) {
            zpSplashAdSceneListener.onAdFailed();
        }
        if (this.preparing) {
            this.preparing = false;
            ZpAdScene adScene = getAdScene();
            ISplashAdRequestConfigProvider configProvider = adScene.configProvider;
            String adPositionTag = configProvider != null ? configProvider.getAdPositionTag() : "unknown";
            String chanceKey = configProvider != null ? configProvider.getChanceKey() : null;
            AdReporter.logPlacementFailed(adPositionTag, 7, "", chanceKey, configProvider != null ? configProvider.getChanceValue() : null);
        }
    }

    private ZpAdScene getAdScene() {
        return this.mCurrentZpAdScene;
    }

    /**
     * Holds the request config, the scene listener and the ad last shown, whose release is done by
     * onDestroy.
     */
    public static class ZpAdScene {
        ISplashAdRequestConfigProvider configProvider;
        ZpInnerIAd mAd;
        ZpSplashAdSceneListener sceneListener;

        /**
         * Keeps the shown ad for onDestroy, records the show for the placement, tells the listener
         * of the impression and logs the pre-show event with the ad's layer and show type.
         */
        void onAdShowed(ZpInnerIAd ad) {
            this.mAd = ad;
            AdStat.recordAdShow(this.configProvider.getAdPositionTag(), this.mAd.getAdItemBean());
            ZpSplashAdSceneListener zpSplashAdSceneListener = this.sceneListener;
            if (zpSplashAdSceneListener != null) {
                zpSplashAdSceneListener.onAdImpressed();
            }
            AdReporter.logPreShow(ad.getAdSourceCodeId(), ad.getAdPositionTag(), ad.getAdSourceTag(), ad.getAdItemBean().getLayer(), ad.getAdItemBean().getShowType(), this.configProvider.getChanceKey(), this.configProvider.getChanceValue());
        }

        /**
         * Destroys the shown ad and clears the reference, so a second call does nothing.
         */
        public void onDestroy() {
            ZpInnerIAd zpInnerIAd = this.mAd;
            if (zpInnerIAd != null) {
                zpInnerIAd.destroy();
                this.mAd = null;
            }
        }

        public static class Builder {
            private final ZpAdScene zpAdScene = new ZpAdScene();

            public Builder(ZpSplashAdSceneListener sceneListener, ISplashAdRequestConfigProvider configProvider) {
                this.zpAdScene.sceneListener = sceneListener;
                this.zpAdScene.configProvider = configProvider;
            }

            public ZpAdScene build() {
                return this.zpAdScene;
            }
        }
    }

    /**
     * List index equals layer number, which checkLoaderStat, getAd and the Handler depend on.
     */
    private static class LayerLoaderManager {
        List<ZpInnerSplashAdParalLoader> layerLoaderList;

        private LayerLoaderManager() {
            this.layerLoaderList = new ArrayList<>();
        }

        static class Builder {
            LayerLoaderManager layerLoaderManager = new LayerLoaderManager();

            /**
             * All three loaders share the same callback and scene and are added in layer order 0,
             * 1, 2.
             */
            Builder(ISplashAdParalRequestCallback callback, ZpAdScene scene) {
                ZpInnerSplashAdParalLoader layer0Loader = new ZpInnerSplashAdParalLoader(callback, scene, 0);
                this.layerLoaderManager.layerLoaderList.add(layer0Loader);
                ZpInnerSplashAdParalLoader layer1Loader = new ZpInnerSplashAdParalLoader(callback, scene, 1);
                this.layerLoaderManager.layerLoaderList.add(layer1Loader);
                ZpInnerSplashAdParalLoader layer2Loader = new ZpInnerSplashAdParalLoader(callback, scene, 2);
                this.layerLoaderManager.layerLoaderList.add(layer2Loader);
            }

            public LayerLoaderManager build() {
                return this.layerLoaderManager;
            }
        }
    }
}
