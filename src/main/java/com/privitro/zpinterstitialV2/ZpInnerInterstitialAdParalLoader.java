/*
 * Loads interstitial ads for one priority layer of a placement by running several inner loaders in
 * parallel, then reports a single loaded or failed result to the request callback. loadAdAsync
 * either serves a cached ad at once or filters the strategy's items for this layer and starts up
 * to parallelNum inner loaders. Each later error or timeout starts the next item, until maxLoadNum
 * loaders exist. Callbacks arriving off the main thread are reposted through InnerHandler, so
 * layerStat, the loader list and the cache change on the main thread.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdConstants;
import com.privitro.new1.AdErrorCode;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ListUtils;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.utils.KittLog;

import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 该加载器具备fetch底层加载器的 "CompletionHandler"的能力。
 * 但回调的方法与runnable无关，都运行在主线程。
 * <p>
 * 处理超时/异常
 * 处理某个底层加载器加载成功的回调
 * 出流程异常，比如底层不能再启动加载
 */

class ZpInnerInterstitialAdParalLoader implements IInterstitialAdParalLoader, IInterstitialAdActionCallback {
    private static final String TAG = "";
    private static final boolean DEBUG = false;

    /**
     * Layer indices. LAYER_0 starts three loaders in parallel by default; the other layers start
     * two.
     */
    static final int LAYER_0 = 0;
    static final int LAYER_1 = 1;
    static final int LAYER_2 = 2;

    // 创建的子加载器列表
    private List<ZpInnerInterstitialAdParalLoaderInnerLoader> loaderInfoList;

    static final int STAT_IDLE = 101;     // 初始状态
    static final int STAT_LOADING = 102;  // 正在加载状态
    static final int STAT_LOADED = 103;   // 加载完成
    static final int STAT_FAILED = 104;   // 加载完成但是加载失败
    private int layerStat;  // 当前加载的状态
    private Activity mActivity;
    private IInterstitialAdParalRequestCallback mRequestCallback;
    private IInterstitialAdRequestConfigProvider mConfigProvider;
    private ZpInterstitialLoader.ZpAdScene mZpAdScene;
    private List<ItemBean> mItemBeanList;   // 当前加载器从外部获取的初始广告条目
    private int parallelNum = 2; // default，可以并行同时加载的底层加载器的数量
    private int maxLoadNum = 6; // default  可总共启动的底层加载器的对象的数量
    private long mBestWaitingTime = 1000L; // default
    // 在调用startLoad到收到广告缓存（仅适用于当前加载请求的广告）的“最佳等待时间”
    // 在"最佳等待时间"后回调广告加载结果（即使还有个别底层广告加载器没有回报结果）
    private long mTimeout = 1500L; // default
    // 底层某个加载器加载超期的“最大等待时间”
    private ZpInnerAdCache mAdCacheList = new ZpInnerAdCache();
    private long mStartTime;    // startLoad()的时间
    /**
     * Message codes for InnerHandler. They reuse the numbers 101 to 103 of the STAT_ constants,
     * but they are compared only with msg.what, never with layerStat.
     */
    private static final int MSG_CACHED_AD = 101;
    private static final int MSG_EXCEPTION = 102;
    private static final int MSG_TIMEOUT = 103;

    /**
     * Bound to the main looper, so every reposted callback runs on the main thread.
     */
    private final Handler mHandler = new InnerHandler();
    /**
     * Layer index this loader serves. It is passed to each inner loader and to every layer report.
     */
    int layerInt;

    ZpInnerInterstitialAdParalLoader(
            @NonNull IInterstitialAdParalRequestCallback requestCallback,
            @NonNull ZpInterstitialLoader.ZpAdScene adScene, int layer
    ) {
        mZpAdScene = adScene;
        mRequestCallback = requestCallback;
        mConfigProvider = adScene.configProvider;

        layerInt = layer;
        loaderInfoList = new ArrayList<>();
        // These per-layer defaults replace the field initializers, so maxLoadNum starts at 9, not
        // 6. loadAdAsync replaces them again when a layer config exists.
        if (layer != LAYER_0) {
            parallelNum = 2;
            maxLoadNum = 9;
        } else {
            parallelNum = 3;
            maxLoadNum = 9;
        }
    }

    /**
     * Runs after an inner loader errors or times out. Unless the layer has already succeeded, it
     * starts a replacement from the next item and then checks whether any live loader is left.
     */
    private void checkAndStartNextLoader() {
        if (isAdLoaded()) {
            // 已经加载有缓存ad即可，直接返回
            return;
        }

        startNewInnerLoader();

        checkLayerLoaderFailed();
    }

    /**
     * @return true 代表失败
     * false代表成功
     */
    private boolean checkLayerLoaderFailed() {
        // A loader that is still loading but flagged as timed out does not keep the layer alive.
        // For example, one timed-out loader plus one failed loader gives a failed layer.
        boolean bLoadFailed = true;
        for (ZpInnerInterstitialAdParalLoaderInnerLoader it : loaderInfoList) {
            if ((it.stat == STAT_LOADING && !it.bTimeout) || it.stat == STAT_LOADED) {
                bLoadFailed = false;
                // 当底层的加载器中有当前正在加载的中断广告，
                // 或者成功加载的中断广告
                break;
            }
        }

        if (bLoadFailed) {
            notifyRequestResult(false);
        }

        return bLoadFailed;
    }

    /**
     * Decides whether cached ads may be reported now. It is called on each fresh load and by the
     * best-wait check posted in loadAdAsync.
     */
    private void checkLoadedAndNotifySuccess() {
        if (mAdCacheList.getCacheAdCount() <= 0) {
            return;
        }

        // Skips a repeated success once the layer is already reported as loaded.
        if (isAdLoaded()) {
            return;
        }

        // With mBestWaitingTime 1000, an ad cached 1200 ms after start is reported at once, even
        // while other loaders are still running.
        if (SystemClock.elapsedRealtime() - mStartTime > mBestWaitingTime) {
            // 超过最佳等待时间
            notifyRequestResult(true);
            return;
        }

        boolean bFound = false;
        // Before the best waiting time, success waits for any loader that is loading and not timed
        // out. For example, an ad at 300 ms while a second loader is still loading waits for that
        // loader or for the posted check.
        for (ZpInnerInterstitialAdParalLoaderInnerLoader info : loaderInfoList) {
            if (!info.bTimeout && info.stat == STAT_LOADING) {
                // 如果某个底层插屏加载器【没有】超过最大等待但【正在】加载时，继续等待它
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            notifyRequestResult(true);
        }
    }

    @Nullable
    private List<ItemBean> filterBeanList(@Nullable List<ItemBean> originList, int targetLayer) {   // 过滤
        if (originList == null || originList.isEmpty()) {
            return null;
        }

        String placement = mConfigProvider.getAdPositionTag();

        if (!AdStat.checkLayerShow(ParametersConfig.interstitialConfigs, placement, targetLayer)) {
            // 如果targetLayer被过滤则不再分析层内的广告条目
            return null;
        }

        // Items whose type starts with ttm depend on the mediation SDK's config having loaded. The
        // flag is read once per filter pass.
        boolean ttmReady = TTMediationAdSdk.configLoadSuccess();
        Map<String, Object> params = new HashMap<>();
        params.put("targetLayer", targetLayer);
        params.put("placement", placement);
        params.put("chanceKey", mConfigProvider.getChanceKey());
        params.put("chanceValue", mConfigProvider.getChanceValue());
        params.put("ready", ttmReady);
        // The filter event is recorded on every pass that reaches the item checks, even if every
        // item is dropped afterwards.
        Analytics.getAnalytics().record("do_ad_sdk_filter", params);
        List<ItemBean> itemBeanList = new ArrayList<>(originList);
        // The iterator drops items in this order of checks: unsupported type, ttm without config,
        // another layer, empty id, cpm of zero or less, blocked show type.
        ListIterator<ItemBean> iterator = itemBeanList.listIterator();
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            String typeId = itemBean.getAdTypeId();
            if (typeId == null || !AdConstants.INTERSTITIAL_TYPES.contains(typeId)) {
                // 只支持 INTERSTITIAL_TYPES 类中广告的加载和显示
                iterator.remove();
                continue;
            }

            if (!ttmReady && typeId.startsWith("ttm")) {
                //如果配置文件没有准备好，过滤TTM
                iterator.remove();
                continue;
            }

            //策略中配置的层级与广告条目中的层级不一致。本次的广告条目不应该被上层加载。
            if (itemBean.getLayer() != targetLayer) {
                iterator.remove();
                continue;
            }

            //广告ID为空则过滤
            if (TextUtils.isEmpty(itemBean.getId())) {
                iterator.remove();
                continue;
            }

            if (itemBean.getCpm() <= 0) {
                //价格为0,不充许去加载
                iterator.remove();
                continue;
            }

            //媒体功能被过滤后，则这些媒体的加载器不允许加载
            String showType = itemBean.getShowType();
            if (!AdStat.checkTypeShow(ParametersConfig.interstitialConfigs, placement, showType)) {
                iterator.remove();
                continue;
            }
        }

        return itemBeanList;
    }

    /**
     * Changes layerStat to the final state and calls back only when the state actually changes, so
     * repeated successes or failures notify once. A success after a failure still calls
     * onAdLoaded. The Activity reference is dropped in both cases.
     */
    private void notifyRequestResult(boolean success) {
        mActivity = null;
        if (success) {
            if (layerStat != STAT_LOADED) {
                layerStat = STAT_LOADED;
                mRequestCallback.onAdLoaded(this);
            }
        } else {
            if (layerStat != STAT_FAILED) {
                layerStat = STAT_FAILED;
                mRequestCallback.onAdRequestError(this);
                // 统计该层位的加载失败情况
                AdReporter.logLayerFailed(mConfigProvider.getAdPositionTag(), layerInt, 0, "",
                        mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
            }
        }
    }

    //  从mItemBeanList取出一个AdItemBean构造成一个内部加载器进行广告加载
    // （只由主线程驱动）
    private ZpInnerInterstitialAdParalLoaderInnerLoader startNewInnerLoader() {
        // Draws items until one inner loader starts. An item that fails to start has already been
        // removed from mItemBeanList and is never added to loaderInfoList, so it does not count
        // toward maxLoadNum. Returns null when the items run out or maxLoadNum loaders exist.
        ItemBean itemBean;
        ZpInnerInterstitialAdParalLoaderInnerLoader innerLoader = null;

        do {
            if (ListUtils.isEmpty(mItemBeanList)) {
                break;
            }

            // Example: with maxLoadNum 9 and nine loaders already created in this run, no further
            // item is started, even if items remain.
            if (loaderInfoList.size() >= maxLoadNum) {
                KittLog.log(TAG, layerInt + "==> loader count reached max Num= " + maxLoadNum);
                innerLoader = null;
                break;
            }

            itemBean = AdUtils.selectItemBean(mItemBeanList);
            // Removing the chosen item keeps it from being drawn again in this run.
            mItemBeanList.remove(itemBean);

            innerLoader = new ZpInnerInterstitialAdParalLoaderInnerLoader(
                    this,
                    mZpAdScene.configProvider,
                    layerInt
            );
            // Each inner loader gets the layer's current timeout, which may have come from the
            // layer config.
            innerLoader.setTimeout(mTimeout);

            // mActivity is the activity passed to loadAdAsync; it is null after
            // notifyRequestResult.
            boolean bStartSuc = innerLoader.startLoadingAsync(mActivity, itemBean);
            if (!bStartSuc) {
                // 内部异常导致
                innerLoader = null;
            }
        } while (innerLoader == null);

        if (innerLoader != null) {
            // 添加至当前加载器对象内部的底层广告加载器队列
            loaderInfoList.add(innerLoader);
        }
        return innerLoader;
    }

    @Override
    public void callbackOnError(int objIndex, @NonNull AdErrorCode errorCode, boolean bMainThread, boolean bTimeout) {
        // Errors flagged as timeouts are ignored here; only other errors move on to the next
        // loader.
        if (bTimeout) {
            return;
        }
        // Calls from other threads are reposted to InnerHandler, which calls back in with
        // bMainThread set to true.
        if (!bMainThread) {
            Message msg = mHandler.obtainMessage(MSG_EXCEPTION, errorCode);
            msg.arg1 = objIndex;
            msg.sendToTarget();
            return;
        }

        checkAndStartNextLoader();
    }

    @Override
    public void callbackOnLoaded(int objIndex, @NonNull IInterstitialAd ad, boolean bMainThread, boolean isCache, boolean bTimeout) {
        if (!bMainThread) {
            Message msg = mHandler.obtainMessage(MSG_CACHED_AD, new LoaderMsgObj(objIndex, ad, isCache, bTimeout));
            msg.sendToTarget();
            return;
        }
        // Only fresh loads are reported; cache hits are not.
        if (!isCache) {
            // 上报广告加载成功
            AdReporter.logAdLoadedWithTimeout(
                    ad.getAdSourceCodeId(),
                    ad.getAdPositionTag(),
                    ad.getAdSourceTag(),
                    ad.getAdItemBean().getLayer(),
                    ad.getAdType(),
                    mConfigProvider.getChanceKey(),
                    mConfigProvider.getChanceValue(),
                    bTimeout
            );
        }
        // A cache hit succeeds at once, without waiting for other loaders.
        if (isCache) {
            notifyRequestResult(true);
            return;
        }

        // Every fresh ad is cached, including one that arrives after its loader timed out.
        mAdCacheList.addAdCache(ad);
        // A late ad triggers the success check only while this layer is still loading. Once the
        // layer has finished, the ad stays in the cache for the next loadAdAsync.
        if (bTimeout) {
            if (layerStat == STAT_LOADING) {
                // 内部的底层加载器返回超时、但最终成功的情况
                checkLoadedAndNotifySuccess();
            }
        } else {
            checkLoadedAndNotifySuccess();
        }
    }

    // 非主线程调用时转到主线程处理
    public void callbackOnTimeout(int objIndex, boolean bMainThread) {
        if (!bMainThread) {
            Message msg = mHandler.obtainMessage(MSG_TIMEOUT);
            msg.arg1 = objIndex;
            msg.sendToTarget();
            return;
        }
        // A timeout is handled like an error: the next item is started and the layer is checked
        // for failure.
        checkAndStartNextLoader();
    }

    // 获取一个广告对象
    @Override
    public IInterstitialAd getAd() {
        return (IInterstitialAd) mAdCacheList.getCachedAd();
    }

    // 获取本层的加载和广告对象使用情况
    @Override
    public int getLoaderStat() {
        return layerStat;
    }

    // 判断是否已有广告加载好
    @Override
    public boolean isAdLoaded() {
        return STAT_LOADED == layerStat;
    }

    // 判断是否在加载
    @Override
    public boolean isLoading() {
        return STAT_LOADING == layerStat;
    }

    /**
     * Returns false when nothing could be started, and the layer is then marked failed without
     * calling the request callback; a second call during loading changes nothing.
     */
    public boolean loadAdAsync(final Activity activity) {
        // A repeat call keeps the best-waiting-time window of the first call, which the posted
        // check and checkLoadedAndNotifySuccess use.
        if (layerStat == STAT_LOADING) {
            return true;
        }
        // mStartTime uses elapsedRealtime, while the check posted below is scheduled on
        // uptimeMillis. Both are measured from this call.
        mStartTime = SystemClock.elapsedRealtime();

        // Resetting to loading first lets a layer that succeeded before call onAdLoaded again,
        // including on the synchronous cache path below.
        layerStat = STAT_LOADING;

        // 清空上次执行遗留的底层加载器
        loaderInfoList.clear();

        // 检测这次本层的加载器是否可以直接获取缓存
        IInterstitialAd ad = (IInterstitialAd) mAdCacheList.getCachedAd();
        // The cache is kept between calls. On a hit, no filtering, loader start, best-wait check
        // or layer request report takes place.
        if (ad != null) {
            // ※ 会在当前线程中回调，同步进行加载结果的通知
            callbackOnLoaded(0, ad, true, true, false);
            return true;
        }

        //获取该层级的待加载的广告列表
        List<ItemBean> itemBeanList = filterBeanList(mConfigProvider.getAdRequestStrategy(), layerInt);
        if (ListUtils.isEmpty(itemBeanList)) {
            // 如果该层级的广告为空，直接层级layer失败
            layerStat = STAT_FAILED;
            return false;
        }

        // A layer config, when present, overrides all four tuning values. The change holds for
        // this run and for later runs of this loader, because the fields are not reset.
        ParameterBean.LayerConf lc = ParametersConfig.getLayerConfig(
                ParametersConfig.interstitialConfigs,
                mConfigProvider.getAdPositionTag(),
                layerInt
        );
        if (lc != null) {
            parallelNum = lc.getParalNum();
            maxLoadNum = lc.getLoadDeep();
            mBestWaitingTime = lc.getBestWaitTime();
            mTimeout = lc.getTimeOut();
        }

        int startLoadCount = 0;
        mActivity = activity;
        mItemBeanList = itemBeanList;
        // Example: with parallelNum 3 and five filtered items, three loaders start now and the
        // other two wait in mItemBeanList for errors or timeouts. Fewer start if the items run out
        // or startNewInnerLoader returns null.
        do {
            if (ListUtils.isEmpty(mItemBeanList)) {
                break;
            }

            ZpInnerInterstitialAdParalLoaderInnerLoader innerLoader = startNewInnerLoader();
            if (innerLoader == null) {
                break;
            }
            startLoadCount++;
            if (startLoadCount >= parallelNum) {
                break;
            }
        } while (true);

        // No loader started, for example because every item failed to start. The layer fails
        // without calling the request callback.
        if (startLoadCount <= 0) {
            layerStat = STAT_FAILED;
            return false;
        }

        // At the best waiting time, if the layer is still loading, it succeeds with whatever is
        // cached. If nothing is cached, it keeps waiting for further callbacks.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isLoading()) {
                    checkLoadedAndNotifySuccess();
                }
            }
        }, SystemClock.uptimeMillis() + mBestWaitingTime);

        // 上报本层次的请求
        AdReporter.logLayerRequest(
                mConfigProvider.getAdPositionTag(),
                layerInt,
                mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue()
        );

        return true;
    }

    @Override
    public void onAdRewarded(@NonNull IInterstitialAd ad) {
        // Forwards the reward to the scene listener. A detail listener also gets a parameter map
        // built from the ad and the current chance key and value.
        if (mZpAdScene != null &&
                mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdRewarded();
            if (mZpAdScene.sceneListener instanceof ZpAdSceneDetailListener) {
                ((ZpAdSceneDetailListener) mZpAdScene.sceneListener).onAdRewardedDetail(
                        AdUtils.createParamsMapByBean(
                                ad,
                                mConfigProvider.getChanceKey(),
                                mConfigProvider.getChanceValue()
                        )
                );
            }
        }
    }

    @Override
    public void onAdVideoSkipped(@NonNull IInterstitialAd ad) {
        if (mZpAdScene != null &&
                mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdVideoSkipped();
        }
    }

    /**
     * Later reports and listener calls use the new scene's config provider and listener. Loaders
     * that have already started keep the provider they were given.
     */
    void updateScene(@NonNull ZpInterstitialLoader.ZpAdScene adScene) {
        mConfigProvider = adScene.configProvider;
        mZpAdScene = adScene;
    }

    /**
     * Reports the click with the ad's layer and type before notifying the scene listener.
     */
    @Override
    public void onAdClicked(@NonNull IInterstitialAd ad) {
        // 上报广告点击
        AdReporter.logClickLegacy(
                ad.getAdSourceCodeId(),
                ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(),
                ad.getAdType(),
                mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue());
        if (mZpAdScene != null &&
                mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdClicked();
            if (mZpAdScene.sceneListener instanceof ZpAdSceneDetailListener) {
                ((ZpAdSceneDetailListener) mZpAdScene.sceneListener).onAdClickedDetail(
                        AdUtils.createParamsMapByBean(
                                ad,
                                mConfigProvider.getChanceKey(),
                                mConfigProvider.getChanceValue()
                        ));
            }
        }
    }

    @Override
    public void onAdClosed(@NonNull IInterstitialAd ad) {
        if (mZpAdScene != null &&
                mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdClosed();
        }
    }

    /**
     * Impressions go to both the SDK report and AdReporter; the scene listener is not told.
     */
    @Override
    public void onAdImpressed(@NonNull IInterstitialAd ad) {
        // 使用统计
        PriviTroSdk.getReport().onAdShow(1,
                ad.getAdItemBean().getName(),
                ad.getAdSourceCodeId(),
                ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(),
                ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue());

        // 曝光统计
        AdReporter.logAdShow(
                ad.getAdItemBean().getName(),
                ad.getAdItemBean().getrType(),
                ad.getAdSourceCodeId(),
                ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(),
                ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue()
        );
    }

    /**
     * Show failures are reported first, then passed to the listener as onAdFailed.
     */
    @Override
    public void onAdShowFailed(@NonNull IInterstitialAd ad) {
        // 显示失败统计
        AdReporter.logAdShowFailed(
                ad.getAdSourceCodeId(),
                ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(),
                ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue()
        );
        if (mZpAdScene != null &&
                mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdFailed();
        }
    }

    /**
     * Always returns false.
     */
    @Deprecated
    @Override
    public boolean retryLoadAdAsync() {
        return false;
    }

    /**
     * Carries the arguments of callbackOnLoaded through Message.obj when the call is reposted to
     * the main thread.
     */
    private static class LoaderMsgObj {
        int loaderObjCode;
        IInterstitialAd ad;
        boolean isCache;
        boolean bTimeout;

        LoaderMsgObj(int objCode, @NonNull IInterstitialAd ad, boolean isCache, boolean bTimeout) {
            this.loaderObjCode = objCode;
            this.ad = ad;
            this.isCache = isCache;
            this.bTimeout = bTimeout;
        }
    }

    /**
     * As a non-static inner class, it keeps this loader reachable until pending messages are
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private class InnerHandler extends Handler {
        InnerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_EXCEPTION:
                    ZpInnerInterstitialAdParalLoader.this.callbackOnError(
                            msg.arg1,
                            (AdErrorCode) msg.obj,
                            true,
                            false
                    );
                    break;
                case MSG_TIMEOUT:
                    ZpInnerInterstitialAdParalLoader.this.callbackOnTimeout(msg.arg1, true);
                    break;
                case MSG_CACHED_AD:
                    // A message without an object is ignored.
                    if (msg.obj != null) {
                        LoaderMsgObj msgObj = (LoaderMsgObj) msg.obj;
                        ZpInnerInterstitialAdParalLoader.this.callbackOnLoaded(msgObj.loaderObjCode, msgObj.ad, true, msgObj.isCache, msgObj.bTimeout);
                    }
                    break;
            }
        }
    }
}
