/*
 * Loads one interstitial ad through three parallel request layers (0, 1, 2) and serves whichever
 * ready layer has the lowest number. prepareAdForReason logs the request, runs the gating checks,
 * starts layer 0 at once, and puts delayed starts for layers 1 and 2 on a main-thread Handler. The
 * loaders report back through onAdLoaded and onAdRequestError, which decide when to tell the scene
 * listener that an ad is prepared or has failed. The shared `preparing` flag means at most one
 * failure entry is logged per preparation. onAdSceneCreate must run before preparing, because it
 * sets the scene and builds the loaders.
 */
package com.privitro.zpinterstitialV2;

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
import com.privitro.new1.ZpInnerIAd;
import com.privitro.new1.ZpInnerIAdRequestConfigProvider;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdNetworkUtils;
import com.privitro.utils.AdUtils;

import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class ZpInterstitialLoader implements IInterstitialAdParalRequestCallback {
    private static final boolean DEBUG = false;
    private static final String TAG = "";
    private static final int MSG_LOAD_LAYER1 = 11;
    private static final int MSG_LOAD_LAYER2 = 12;
    private LayerLoaderManager mLayerLoaderManager;
    private ZpAdScene mCurrentZpAdScene;
    private boolean preparing = false;
    private Activity mActivity;
    private long startTime;
    /**
     * Runs on the main looper. Layer 1 starts only if layer 0 has not loaded by then. Layer 2
     * starts only if neither layer 0 nor layer 1 has loaded. A false return from loadAdAsync is
     * routed to onAdRequestError with that loader, so the all-failed check still runs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (null == msg) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_LAYER1:
                    if (!checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                        if (!mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync(mActivity)) {
                            onAdRequestError(mLayerLoaderManager.layerLoaderList.get(1));
                        }
                    }
                    break;
                case MSG_LOAD_LAYER2:
                    if (!checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                        if (!checkLoaderStat(1, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                            if (!mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync(mActivity)) {
                                onAdRequestError(mLayerLoaderManager.layerLoaderList.get(2));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * This callback is empty and is used only in checkMConfig.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {

        @Override
        public void configLoad() {
        }
    };

    /**
     * 三层并行请求的加载器（第0、1、2层）
     */
    private static class LayerLoaderManager {
        /**
         * The list index equals the layer number. The handler, the callbacks and the show methods
         * all index 0 to 2 directly.
         */
        List<ZpInnerInterstitialAdParalLoader> layerLoaderList = new ArrayList<>();

        static class Builder {
            LayerLoaderManager layerLoaderManager = new LayerLoaderManager();

            Builder(final IInterstitialAdParalRequestCallback adLoadCallback, ZpAdScene zpAdScene) {
                //构造第0层
                ZpInnerInterstitialAdParalLoader loader0 = new ZpInnerInterstitialAdParalLoader(adLoadCallback, zpAdScene, 0);
                layerLoaderManager.layerLoaderList.add(loader0);
                ZpInnerInterstitialAdParalLoader loader1 = new ZpInnerInterstitialAdParalLoader(adLoadCallback, zpAdScene, 1);
                layerLoaderManager.layerLoaderList.add(loader1);
                ZpInnerInterstitialAdParalLoader loader2 = new ZpInnerInterstitialAdParalLoader(adLoadCallback, zpAdScene, 2);
                layerLoaderManager.layerLoaderList.add(loader2);
            }


            public LayerLoaderManager build() {
                return layerLoaderManager;
            }
        }
    }

    /**
     * Returns false when the manager is missing or the layer is out of range, so callers treat an
     * absent layer as not being in the asked state.
     */
    private boolean checkLoaderStat(final int layer, final int stat) {
        return mLayerLoaderManager != null &&
                mLayerLoaderManager.layerLoaderList != null &&
                layer < mLayerLoaderManager.layerLoaderList.size() &&
                mLayerLoaderManager.layerLoaderList.get(layer).getLoaderStat() == stat;
    }

    private void checkMConfig() {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            try {
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            } catch (Exception e) {

            }
        }
    }

    private IInterstitialAd getAd(int layer) {
        if (mLayerLoaderManager != null && mLayerLoaderManager.layerLoaderList != null && layer < mLayerLoaderManager.layerLoaderList.size()) {
            return mLayerLoaderManager.layerLoaderList.get(layer).getAd();
        } else {
            return null;
        }
    }

    /**
     * getAd returns null for an out-of-range layer, which makes this false.
     */
    private boolean isAdPrepared(int layer) {
        ZpInnerIAd ad = getAd(layer);
        return ad != null && ad.isPrepared();
    }

    /**
     * 通知外部广告准备完毕
     */
    private void notifyAdPrepared() {
        // Ending preparation here stops any later failure from being logged for the same request.
        preparing = false; //结束准备
        if (mCurrentZpAdScene != null &&
                mCurrentZpAdScene.sceneListener != null) {
            mCurrentZpAdScene.sceneListener.onAdPrepared();
        }
    }

    /**
     * 通知外部广告拉取失败
     */
    private void notifyFailed() {
        if (mCurrentZpAdScene != null &&
                mCurrentZpAdScene.sceneListener != null) {
            mCurrentZpAdScene.sceneListener.onAdFailed();
        }

        // Logging happens only while a preparation is outstanding. A show failure after the ad was
        // prepared still tells the listener but adds no log entry.
        if (preparing) {
            preparing = false; //结束准备
            //过滤重复失败的上报，对应这里条件为false
            ZpAdScene adScene = getAdScene();
            ZpInnerIAdRequestConfigProvider configProvider = adScene.configProvider;
            String positionKey = configProvider != null ? configProvider.getAdPositionTag() : "unknown";
            String chanceKey = configProvider != null ? configProvider.getChanceKey() : null;
            String chanceValue = configProvider != null ? configProvider.getChanceValue() : null;
            AdReporter.logPlacementFailed(positionKey, 7, "", chanceKey, chanceValue);
        }
    }

    /**
     * Returns 0 when at least one layer started or was scheduled. Otherwise it returns 1 when ads
     * are disabled, 2 with no network, 3 with no scene, 4 when AdStat refuses the placement, and 5
     * when no layer could start. The checks run in that order, so with ads disabled and no network
     * the result is 1.
     */
    private int pPrepareAdForReason(Activity activity) {
        startTime = System.currentTimeMillis();
        checkMConfig();
        if (!AdUtils.bAdEnabled()) {
            return 1;
        } else if (!AdNetworkUtils.isConnected()) {
            return 2;
        }
        if (mCurrentZpAdScene == null) {
            return 3;
        }
        if (!AdStat.checkPlacementShow(ParametersConfig.interstitialConfigs,
                mCurrentZpAdScene.configProvider.getAdPositionTag())) {
            return 4;
        }
        mActivity = activity;

        // Layer 0 is always requested immediately once the checks pass.
        boolean bSuccess0 = mLayerLoaderManager.layerLoaderList.get(0).loadAdAsync(mActivity);
        // These delays, in milliseconds, are used only when the position has no parameter bean;
        // otherwise the bean's values replace them.
        long delay1 = 1001, delay2 = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(mCurrentZpAdScene.configProvider.getAdPositionTag());
        if (parameterBean != null) {
            delay1 = parameterBean.getParallDelay1();
            delay2 = parameterBean.getParallDelay2();
        }
        // A scheduled request counts as success here. Example: delay1 = 0, or layer 0 failed to
        // start, means layer 1 is requested now and its real result is used.
        boolean bSuccess1 = false;
        //第一层请求成功情况下添加layer1延时请求
        if (delay1 > 0 && bSuccess0) {
            bSuccess1 = true;
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER1, delay1);
        } else {
            bSuccess1 = mLayerLoaderManager.layerLoaderList.get(1).loadAdAsync(mActivity);
        }

        boolean bSuccess2 = false;
        //第一、二层请求成功情况下才添加layer2延时请求
        if (delay2 > 0 && bSuccess0 && bSuccess1) {
            bSuccess2 = true;
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_LAYER2, delay2);
        } else {
            bSuccess2 = mLayerLoaderManager.layerLoaderList.get(2).loadAdAsync(mActivity);
        }

        if (bSuccess0 || bSuccess1 || bSuccess2) {
            return 0;
        }
        return 5;
    }

    /**
     * The loaders are built once. Later calls only pass the new scene to the existing loaders.
     */
    private void updateInnerLoader(ZpAdScene zpAdScene) {
        if (mLayerLoaderManager == null) {
            mLayerLoaderManager = new LayerLoaderManager.Builder(this, zpAdScene).build();
        }

        for (ZpInnerInterstitialAdParalLoader loader : mLayerLoaderManager.layerLoaderList) {
            loader.updateScene(zpAdScene);
        }
    }

    public ZpAdScene getAdScene() {
        return mCurrentZpAdScene;
    }

    /**
     * Priority is layer 0, then 1, then 2. It returns null when none is prepared.
     */
    public IInterstitialAd getPreparedAd() {
        return isAdPrepared(0) ? getAd(0) :
                isAdPrepared(1) ? getAd(1) :
                        isAdPrepared(2) ? getAd(2) :
                                null;
    }

    @Override
    public void onAdLoaded(ZpInnerInterstitialAdParalLoader adLoader) {
        // A layer announces readiness only if every lower layer has already failed; otherwise it
        // waits on the pending lower layer. Example: layer 1 loads while layer 0 is pending, so
        // nothing happens. Layer 0 then fails, and onAdRequestError sees layer 1 loaded and
        // notifies.
        if (adLoader.layerInt == 0) {
            notifyAdPrepared();
        } else if (1 == adLoader.layerInt) {
            if (checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_FAILED)) {
                notifyAdPrepared();
            }
        } else {
            if (checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_FAILED) &&
                    checkLoaderStat(1, ZpInnerInterstitialAdParalLoader.STAT_FAILED)) {
                notifyAdPrepared();
            }
        }
    }

    @Override
    public void onAdRequestError(ZpInnerInterstitialAdParalLoader adLoader) {
        // Only when all three layers report failed is the failure passed on.
        if (checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_FAILED) &&
                checkLoaderStat(1, ZpInnerInterstitialAdParalLoader.STAT_FAILED) &&
                checkLoaderStat(2, ZpInnerInterstitialAdParalLoader.STAT_FAILED)) {
            notifyFailed();
            return;
        }

        // When layer 0 fails, the next layer in order that has already loaded is announced. A
        // layer 1 error checks layer 2 only if layer 0 already failed. A layer 2 error reaches
        // only the all-failed check, since a loaded lower layer would have notified on its own
        // load.
        if (adLoader.layerInt == 0) {
            if (checkLoaderStat(1, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                notifyAdPrepared();
            } else if (checkLoaderStat(1, ZpInnerInterstitialAdParalLoader.STAT_FAILED) &&
                    checkLoaderStat(2, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                notifyAdPrepared();
            }
        } else {
            if (1 == adLoader.layerInt) {
                if (checkLoaderStat(0, ZpInnerInterstitialAdParalLoader.STAT_FAILED) &&
                        checkLoaderStat(2, ZpInnerInterstitialAdParalLoader.STAT_LOADED)) {
                    notifyAdPrepared();
                }

            }
        }

    }

    /**
     * Calling this with a new scene keeps the existing loaders and re-points them at it.
     */
    public void onAdSceneCreate(ZpAdScene adScene) {
        this.mCurrentZpAdScene = adScene;
        updateInnerLoader(adScene);
    }

    public boolean prepareAd(Activity activity) {
        return prepareAdForReason(activity) == 0;
    }

    public int prepareAdForReason(Activity activity) {
        ZpAdScene adScene = getAdScene();
        // This is set before the loaders start, so notifyFailed and notifyAdPrepared calls made
        // during this preparation see it.
        preparing = true; //开始准备
        ZpInnerIAdRequestConfigProvider configProvider = adScene != null ? adScene.configProvider : null;
        String positionKey = configProvider != null ? configProvider.getAdPositionTag() : "unknown";
        String chanceKey = configProvider != null ? configProvider.getChanceKey() : null;
        String chanceValue = configProvider != null ? configProvider.getChanceValue() : null;
        AdReporter.logPlacementRequest(positionKey, chanceKey, chanceValue);
        int reason = pPrepareAdForReason(activity);
        // The check skips logging when preparation was already ended, which keeps failure entries
        // to one per preparation.
        if (reason != 0 && preparing) {
            preparing = false; //结束准备
            AdReporter.logPlacementFailed(positionKey, reason, "", chanceKey, chanceValue);
        }
        return reason;
    }

    /**
     * Uses the same layer priority as getPreparedAd. On success the scene stores the ad and
     * records the impression. On failure the listener is told, but no failure is logged unless a
     * preparation is still outstanding.
     */
    public boolean showAd(Activity activity, @Nullable ViewGroup viewGroup) {
        this.mActivity = activity;
        IInterstitialAd interstitialAd = null;
        if (isAdPrepared(0)) {
            interstitialAd = getAd(0);
        } else if (isAdPrepared(1)) {
            interstitialAd = getAd(1);
        } else if (isAdPrepared(2)) {
            interstitialAd = getAd(2);
        }
        if (interstitialAd != null) {
            boolean success = interstitialAd.showAsync(activity, viewGroup);
            if (mCurrentZpAdScene != null && success) {
                mCurrentZpAdScene.onAdPreShow(interstitialAd);
            }
            if (!success) {
                this.notifyFailed();
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * 仅显示高层网络广告
     */
    public boolean showHighLayerAd(Activity activity, @Nullable ViewGroup viewGroup) {
        // Only layers 0 and 1 are considered, so a prepared layer 2 ad is ignored and the method
        // returns false.
        this.mActivity = activity;
        IInterstitialAd interstitialAd = null;
        if (isAdPrepared(0)) {
            interstitialAd = getAd(0);
        } else if (isAdPrepared(1)) {
            interstitialAd = getAd(1);
        }
        if (interstitialAd != null) {
            boolean success = interstitialAd.showAsync(activity, viewGroup);
            if (mCurrentZpAdScene != null && success) {
                mCurrentZpAdScene.onAdPreShow(interstitialAd);
            }
            if (!success) {
                this.notifyFailed();
            }
            return success;
        } else {
            return false;
        }
    }

    /**
     * This has no effect before a scene exists. The listener is always replaced, even with null,
     * while a null configProvider keeps the old one.
     */
    public void updateScene(ZpAdSceneListener sceneListener, IInterstitialAdRequestConfigProvider configProvider) {
        if (mCurrentZpAdScene != null) {
            mCurrentZpAdScene.sceneListener = sceneListener;
            if (configProvider != null)
                mCurrentZpAdScene.configProvider = configProvider;
            updateInnerLoader(mCurrentZpAdScene);
        }
    }

    //场景管理
    public static class ZpAdScene {
        /**
         * configProvider must be non-null when an ad is prepared or shown, because
         * pPrepareAdForReason and onAdPreShow dereference it.
         */
        ZpAdSceneListener sceneListener;
        IInterstitialAdRequestConfigProvider configProvider;
        //记录展示的插屏广告
        IInterstitialAd mAd;


        public static class Builder {
            private final ZpAdScene zpAdScene = new ZpAdScene();

            public Builder(ZpAdSceneListener zpAdSceneListener,
                           IInterstitialAdRequestConfigProvider configProvider) {
                zpAdScene.sceneListener = zpAdSceneListener;
                zpAdScene.configProvider = configProvider;
            }

            public ZpAdScene build() {
                return zpAdScene;
            }
        }

        /**
         * Destroying the scene closes the ad it recorded as shown.
         */
        public void onDestroy() {
            closeAd();
        }

        public void closeAd() {
            // Clearing mAd makes repeated close calls no-ops until another ad is shown.
            if (null != mAd) {
                mAd.closeAd();
                mAd = null;
            }
        }

        public IInterstitialAdRequestConfigProvider getConfigProvider() {
            return configProvider;
        }

        /**
         * Order matters here: the ad is stored first so closeAd can reach it, then the show count
         * is recorded, then the listener is told and the preview is reported. A
         * ZpAdSceneDetailListener also receives a parameter map built from the ad and the chance
         * key and value.
         */
        void onAdPreShow(IInterstitialAd mAd) {
            this.mAd = mAd;
            //添加展示次数
            AdStat.recordAdShow(configProvider.getAdPositionTag(), this.mAd.getAdItemBean());

            if (sceneListener != null) {
                sceneListener.onAdImpressed();
                if (sceneListener instanceof ZpAdSceneDetailListener) {
                    ((ZpAdSceneDetailListener) sceneListener).onAdImpressedDetail(AdUtils.createParamsMapByBean(mAd, configProvider.getChanceKey(), configProvider.getChanceValue()));
                }
            }
            //AdReporter 上报展示数据
            AdReporter.logPreShow(
                    mAd.getAdSourceCodeId(),
                    mAd.getAdPositionTag(),
                    mAd.getAdSourceTag(),
                    mAd.getAdItemBean().getLayer(),
                    mAd.getAdItemBean().getShowType(),
                    configProvider.getChanceKey(),
                    configProvider.getChanceValue());
        }

    }
}
