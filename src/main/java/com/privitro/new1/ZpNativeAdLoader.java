/*
 * Loads a native ad for one scene over three ranked layers (0 is highest) and decides when to tell
 * the scene's listener that an ad is prepared or has failed. prepareAdForReason logs a request and
 * calls pPrepareAdForReason, which runs its checks and then starts layer 0 at once and layers 1
 * and 2 either at once or through delayed main-thread messages. Each layer loader reports back
 * through onAdLoaded or onAdRequestError, and an ad is reported prepared only once every higher
 * layer has failed. onAdSceneCreate must run first, since it stores the scene and builds the
 * loader list that the other methods index directly. The preparing flag is shared by
 * prepareAdForReason, notifyAdPrepared and notifyFailed, so a placement failure is logged at most
 * once per attempt.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdNetworkUtils;
import com.privitro.utils.AdUtils;

import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the parallel request callback, so each of the three layer loaders reports its load
 * result back to this object.
 */
public class ZpNativeAdLoader implements INativeAdParalRequestCallback {

    private static final boolean DEBUG = false;
    private static final String TAG = "";

    /**
     * Holds the listener and config provider that every layer loader uses; stays null until
     * onAdSceneCreate.
     */
    private ZpAdScene mCurrentZpAdScene;
    /**
     * Created on the first updateInnerLoader call and then reused, so later scenes repoint the
     * same three loaders instead of building new ones.
     */
    private LayerLoaderManager mLayerLoaderManager;
    /**
     * Message codes for the deferred starts of layers 1 and 2 that pPrepareAdForReason schedules.
     */
    private static final int MSG_LOAD_LAYER1 = 11;
    private static final int MSG_LOAD_LAYER2 = 12;

    private long startTime;
    /**
     * True from prepareAdForReason until the ad is prepared or a failure has been logged.
     */
    private boolean preparing = false;
    /**
     * Bound to the main looper, so the delayed layer starts run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null){
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_LAYER1: {
                    // If layer 0 has already loaded when the delay expires, layer 1 is not started
                    // at all, because layer 0 would be chosen anyway.
                    if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_LOADED)) {
                        return;
                    }
                    boolean loadAd = mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync();
                    // A synchronous refusal goes through onAdRequestError, so it meets the same
                    // cascade rules as a failure reported later.
                    if (!loadAd) {
                        //请求失败
                        onAdRequestError(mLayerLoaderManager.layerLoaderList.get(1));
                    }
                    break;
                }
                case MSG_LOAD_LAYER2: {
                    // Layer 2 is skipped once either higher layer has loaded.
                    if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_LOADED)
                            || checkLoaderStat(1, ZpInnerNativeAdParalLoader.STAT_LOADED)) {
                        return;
                    }
                    boolean loadAd = mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync();
                    if (!loadAd) {
                        //请求失败
                        onAdRequestError(mLayerLoaderManager.layerLoaderList.get(2));
                    }
                    break;
                }
            }
        }
    };
    /**
     * The callback does nothing; it exists only to be registered and unregistered in checkMConfig.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback(){
        @Override
        public void configLoad() {
        }
    };

    /**
     * A loaded layer reports prepared only when all higher layers have already failed. If layer 1
     * loads while layer 0 is still pending, nothing happens yet; should layer 0 then fail, its
     * onAdRequestError sees layer 1 loaded and reports prepared.
     */
    @Override
    public void onAdLoaded(ZpInnerNativeAdParalLoader zpInnerNativeAdLoader) {
        //准备开始展示广告
        int loaderLayer = zpInnerNativeAdLoader.layerInt;
        if (loaderLayer == 0) {
            notifyAdPrepared();
        } else if (1 == loaderLayer) {
            if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_FAILED)) {
                notifyAdPrepared();
            }
        } else {
            if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_FAILED)
                    && checkLoaderStat(1, ZpInnerNativeAdParalLoader.STAT_FAILED)) {
                notifyAdPrepared();
            }
        }
    }

    /**
     * A failure first checks whether all three layers have failed, which ends the attempt.
     * Otherwise it checks whether the failure unblocks a lower layer that has already loaded. A
     * layer 2 failure alone leads to nothing, since no layer ranks below it.
     */
    @Override
    public void onAdRequestError(ZpInnerNativeAdParalLoader zpInnerNativeAdLoader) {
        if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_FAILED)
                && checkLoaderStat(1, ZpInnerNativeAdParalLoader.STAT_FAILED)
                && checkLoaderStat(2, ZpInnerNativeAdParalLoader.STAT_FAILED)) {
            notifyFailed();
            return;
        }

        int loaderLayer = zpInnerNativeAdLoader.layerInt;
        if (loaderLayer == 0) {
            // Layer 0 failed: layer 1 wins if it loaded. If layer 1 also failed, layer 2 wins if
            // it loaded. If layer 1 is still pending, its own callback decides later.
            if (checkLoaderStat(1, ZpInnerNativeAdParalLoader.STAT_LOADED)) {
                //最终操作
                notifyAdPrepared();
            } else if (checkLoaderStat(1, ZpInnerNativeAdParalLoader.STAT_FAILED)) {
                if (checkLoaderStat(2, ZpInnerNativeAdParalLoader.STAT_LOADED)) {
                    //最终操作
                    notifyAdPrepared();
                }
            }
        } else if (1 == loaderLayer) {
            // Layer 1 failed: this matters only once layer 0 has failed too, because a loaded
            // layer 0 has already reported prepared.
            if (checkLoaderStat(0, ZpInnerNativeAdParalLoader.STAT_FAILED)) {
                if (checkLoaderStat(2, ZpInnerNativeAdParalLoader.STAT_LOADED)) {
                    //最终操作
                    notifyAdPrepared();
                }
            }
        }
    }

    /**
     * Returns false before the loaders exist or for an out-of-range layer, so a check for failed
     * cannot pass before setup.
     */
    private boolean checkLoaderStat(int layer, int stat) {
        if (mLayerLoaderManager != null && mLayerLoaderManager.layerLoaderList != null && layer < mLayerLoaderManager.layerLoaderList.size()) {
            return mLayerLoaderManager.layerLoaderList.get(layer).getLoaderStat() == stat;
        }
        return false;
    }

    private INativeAd getAd(int layer) {
        if (mLayerLoaderManager != null && mLayerLoaderManager.layerLoaderList != null && layer < mLayerLoaderManager.layerLoaderList.size()) {
            return mLayerLoaderManager.layerLoaderList.get(layer).getAd();
        }
        return null;
    }

    /**
     * Needs both a loaded ad object and the ad's own ready flag.
     */
    private boolean isAdPrepared(int layer) {
        INativeAd ad = getAd(layer);
        return ad != null && ad.isPrepared();
    }

    /**
     * Must be called before any prepare or show call. Later calls reuse the existing loaders but
     * point them at the new scene.
     */
    public void onAdSceneCreate(ZpAdScene adScene) {
        mCurrentZpAdScene = adScene;
        updateInnerLoader(adScene);
    }

    /**
     * Returns 0 when loading has started, otherwise a reason code from 1 to 5, checked in this
     * order: ads disabled, no network, no scene, placement refused, all starts refused.
     */
    private int pPrepareAdForReason() {
        startTime = System.currentTimeMillis();
        checkMConfig();
        // 1. ad disabled by config
        if (!AdUtils.bAdEnabled()) {
            return 1;
        }
        // 2. ad unavailable by network
        if (!AdNetworkUtils.isConnected()) {
            return 2;
        }
        // 3. no scene
        if (mCurrentZpAdScene == null) {
            return 3;
        }
        // Code 4 means AdStat refuses to show this placement tag under the native configs.
        if (!AdStat.checkPlacementShow(ParametersConfig.nativeConfigs, mCurrentZpAdScene.configProvider.getAdPositionTag())) {
            return 4;
        }
        //开始预加载
        boolean layer0Result;
        boolean layer1Result;
        boolean layer2Result = true;
        // Layer 0 always starts at once, with no delay.
        layer0Result = mLayerLoaderManager.layerLoaderList.get(0).loadAdAsync();
        // Fallback delays in milliseconds, used only when no parameter bean exists for the tag.
        // With these values, layer 1 starts about 1001 ms and layer 2 about 1002 ms after layer 0,
        // both counted from this call.
        long delay1 = 1001;
        long delay2 = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(mCurrentZpAdScene.configProvider.getAdPositionTag());
        if (parameterBean != null) {
            delay1 = parameterBean.getParallDelay1();
            delay2 = parameterBean.getParallDelay2();
        }
        // Layer 1 is delayed only when the delay is positive and layer 0 started. Otherwise it
        // starts at once, so a failed layer 0 does not leave a gap. layer1Result is assumed true
        // for a deferred start, and any failure surfaces later in the handler.
        if (delay1 > 0 && layer0Result) {
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER1, delay1);
            layer1Result = true;
        } else {
            layer1Result = mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync();
        }
        // Layer 2 is deferred only when both earlier layers started. Example: delay2 of 500 but
        // layer 0 refused means layers 1 and 2 both start immediately.
        if (delay2 > 0 && layer0Result && layer1Result) {
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER2, delay2);
        } else {
            layer2Result = mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync();
        }
        // A deferred start requires layer 0 to have started, so code 5 can only arise when all
        // three layers were started at once and each one refused.
        if (!layer0Result && !layer1Result && !layer2Result) {
            //ad request error
            return 5;
        }
        return 0;
    }

    /**
     * Clearing preparing here means a later show failure still reaches the listener through
     * notifyFailed but is not logged as a placement failure.
     */
    private void notifyAdPrepared() {
        preparing = false;
        if (mCurrentZpAdScene != null && mCurrentZpAdScene.sceneListener != null) {
            mCurrentZpAdScene.sceneListener.onAdPrepared();
        }
    }

    /**
     * The listener is always told. The placement failure is logged, with reason 7, only while an
     * attempt is still marked as preparing.
     */
    private void notifyFailed() {
        if (mCurrentZpAdScene != null && mCurrentZpAdScene.sceneListener != null) {
            mCurrentZpAdScene.sceneListener.onAdFailed();
        }

        if (preparing) {
            preparing = false;

            ZpAdScene zpAdScene = getAdScene();
            String useTag = "unknown";
            if (zpAdScene.configProvider != null) {
                useTag = zpAdScene.configProvider.getAdPositionTag();
            }

            final String chanceKey = zpAdScene.configProvider != null ? zpAdScene.configProvider.getChanceKey() : null;
            final String chanceValue = zpAdScene.configProvider != null ? zpAdScene.configProvider.getChanceValue() : null;
            AdReporter.logPlacementFailed(useTag, 7, "", chanceKey, chanceValue);
        }
    }

    /**
     * Builds the three loaders on the first call only; every call then gives each loader the
     * current scene.
     */
    private void updateInnerLoader(ZpAdScene adScene) {
        if (mLayerLoaderManager == null) {
            mLayerLoaderManager = new LayerLoaderManager.Builder(this, adScene).build();
        }
        for (ZpInnerNativeAdParalLoader loader : mLayerLoaderManager.layerLoaderList) {
            loader.updateScene(adScene);
        }
    }

    /**
     * Looks through the layers in rank order, 0 to 2, and returns the first one that is prepared.
     */
    public INativeAd getPreparedAd() {
        if (isAdPrepared(0)) {
            return getAd(0);
        }
        if (isAdPrepared(1)) {
            return getAd(1);
        }
        if (isAdPrepared(2)) {
            return getAd(2);
        }
        return null;
    }

    /**
     * Considers only layers 0 and 1, so an ad prepared only on layer 2 makes this return false
     * without trying to show it.
     */
    public boolean showHighLayerAd(Activity activity, @Nullable ViewGroup viewGroup) {
        INativeAd ad = null;
        if (isAdPrepared(0)) {
            ad = getAd(0);
        } else if (isAdPrepared(1)) {
            ad = getAd(1);
        }
        if (ad != null) {
            // On success the scene records the ad as shown; on failure the listener hears
            // onAdFailed.
            boolean result = ad.showAsync(activity, viewGroup);
            if (mCurrentZpAdScene != null && result) {
                mCurrentZpAdScene.onAdPreShow(ad);
            }
            if (result == false) {
                notifyFailed();
            }
            return result;
        }
        return false;
    }

    public boolean showAd(Activity activity, @Nullable ViewGroup viewGroup) {
        INativeAd ad = null;
        if (isAdPrepared(0)) {
            ad = getAd(0);
        } else if (isAdPrepared(1)) {
            ad = getAd(1);
        } else if (isAdPrepared(2)) {
            ad = getAd(2);
        }
        if (ad != null) {
            boolean result = ad.showAsync(activity, viewGroup);
            if (mCurrentZpAdScene != null && result) {
                mCurrentZpAdScene.onAdPreShow(ad);
            }
            if (result == false) {
                notifyFailed();
            }
            return result;
        }
        return false;
    }

    /**
     * Uses the lock-screen path, which destroys the scene's previously shown ad before recording
     * the new one.
     */
    public boolean showLockAd(Activity activity, @Nullable ViewGroup viewGroup) {
        INativeAd ad = getPreparedAd();
        if (ad == null) {
            return false;
        }

        boolean result = ad.showAsync(activity, viewGroup);
        if (mCurrentZpAdScene != null && result) {
            mCurrentZpAdScene.onLockAdPreShow(ad);
        }
        if (result == false) {
            notifyFailed();
        }
        return result;
    }

    /**
     * True only for reason code 0.
     */
    public boolean prepareAd() {
        int pResult = prepareAdForReason();
        if (pResult == 0) {
            return true;
        }
        return false;
    }

    /**
     * Needs a scene set by onAdSceneCreate. Every call logs a request; a nonzero reason is logged
     * as a placement failure under that code, and preparing is cleared so notifyFailed does not
     * log the same attempt again.
     */
    public int prepareAdForReason() {
        ZpAdScene zpAdScene = getAdScene();

        preparing = true;

        String adScenePositionTag = "unknown";
        if (zpAdScene.configProvider != null) {
            adScenePositionTag = zpAdScene.configProvider.getAdPositionTag();
        }

        final String chanceKey = zpAdScene.configProvider != null ? zpAdScene.configProvider.getChanceKey() : null;
        final String chanceValue = zpAdScene.configProvider != null ? zpAdScene.configProvider.getChanceValue() : null;

        AdReporter.logPlacementRequest(adScenePositionTag, chanceKey, chanceValue);

        final int pResult = pPrepareAdForReason();
        if (pResult != 0) {
            if (preparing) {
                preparing = false;

                AdReporter.logPlacementFailed(adScenePositionTag, pResult, "", chanceKey, chanceValue);

            }
        }
        return pResult;
    }


    /**
     * When the mediation SDK reports its config as not loaded, the callback is registered and then
     * unregistered right away. Any exception is swallowed so that preparation continues.
     */
    private void checkMConfig() {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            try {
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            } catch (Exception e) {
            }
        }
    }

    public ZpAdScene getAdScene() {
        return mCurrentZpAdScene;
    }

    /**
     * Always replaces the listener, replaces the provider only when it is non-null, then repoints
     * the loaders; does nothing when there is no scene.
     */
    public void updateSceneListener(ZpNativeAdSceneListener listener, INativeAdRequestConfigProvider configProvider) {
        if (mCurrentZpAdScene != null) {
            mCurrentZpAdScene.sceneListener = listener;
            if (configProvider != null) {
                mCurrentZpAdScene.configProvider = configProvider;
            }
            updateInnerLoader(mCurrentZpAdScene);
        }
    }

    /**
     * Holds the listener, the config provider and mAd, the ad last handed over by a show method.
     */
    public static class ZpAdScene {
        ZpNativeAdSceneListener sceneListener;
        INativeAd mAd;
        INativeAdRequestConfigProvider configProvider;

        public static class Builder {

            private final ZpAdScene zpAdScene;

            public Builder(ZpNativeAdSceneListener listener, INativeAdRequestConfigProvider configProvider) {
                zpAdScene = new ZpAdScene();
                zpAdScene.sceneListener = listener;
                zpAdScene.configProvider = configProvider;
            }

            public ZpAdScene build() {
                return zpAdScene;
            }
        }

        /**
         * Each of these three methods clears mAd after acting on it, so a repeated call does
         * nothing.
         */
        public void removeLastAd() {
            if (mAd != null) {
                mAd.removeAd();
                mAd = null;
            }
        }

        public void closeAd() {
            if (mAd != null) {
                mAd.closeAd();
                mAd = null;
            }
        }

        /**
         * Does the same as closeAd.
         */
        public void onDestroy() {
            if (mAd != null) {
                mAd.closeAd();
                mAd = null;
            }
        }

        /**
         * Requires a non-null configProvider and an ad with an item bean. Records the show
         * statistic, then notifies the listener of the impression, then logs the pre-show event.
         */
        void onAdPreShow(INativeAd ad) {
            mAd = ad;
            AdStat.recordAdShow(configProvider.getAdPositionTag(), mAd.getAdItemBean());
            if (null != sceneListener) {
                sceneListener.onAdImpressed();
            }
            AdReporter.logPreShow(mAd.getAdSourceCodeId(), mAd.getAdPositionTag(), mAd.getAdSourceTag(), mAd.getAdItemBean().getLayer(), mAd.getAdItemBean().getShowType(), configProvider.getChanceKey(), configProvider.getChanceValue());
        }

        /**
         * Destroys the ad shown before, then records the new one through onAdPreShow.
         */
        void onLockAdPreShow(INativeAd ad) {
            if (mAd != null) {
                mAd.destroy();
            }
            onAdPreShow(ad);
        }
    }

    /**
     * The list always holds exactly three loaders, and each one's index equals its layer, which
     * the handler and pPrepareAdForReason rely on when they index 0 to 2 directly.
     */
    private static class LayerLoaderManager {
        List<ZpInnerNativeAdParalLoader> layerLoaderList;

        LayerLoaderManager() {
            layerLoaderList = new ArrayList<>();
        }

        static class Builder {
            LayerLoaderManager layerLoaderManager;

            Builder(INativeAdParalRequestCallback requestCallback, ZpAdScene adScene) {
                layerLoaderManager = new LayerLoaderManager();
                // The layer number passed here is the value that onAdLoaded and onAdRequestError
                // later read back as layerInt.
                ZpInnerNativeAdParalLoader loader0 = new ZpInnerNativeAdParalLoader(requestCallback, adScene, 0);
                layerLoaderManager.layerLoaderList.add(loader0);
                ZpInnerNativeAdParalLoader loader1 = new ZpInnerNativeAdParalLoader(requestCallback, adScene, 1);
                layerLoaderManager.layerLoaderList.add(loader1);
                ZpInnerNativeAdParalLoader loader2 = new ZpInnerNativeAdParalLoader(requestCallback, adScene, 2);
                layerLoaderManager.layerLoaderList.add(loader2);
            }

            public LayerLoaderManager build() {
                return layerLoaderManager;
            }
        }
    }
}
