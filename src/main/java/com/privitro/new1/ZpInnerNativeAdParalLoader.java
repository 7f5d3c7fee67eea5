/*
 * Runs one layer of a layered native-ad request: it filters the configured ad sources down to
 * those allowed for this layer, starts up to a parallel count of inner loaders, and decides when
 * the layer counts as loaded or failed. Inner loaders report back through callbackOnLoaded,
 * callbackOnError and callbackOnTimeout, and calls flagged as not yet in the handler are re-posted
 * to a main-looper handler. Delivered ads go into a cache, and success is reported once the
 * best-waiting time has passed or no untimed-out loader is still loading. Each outcome reaches the
 * request callback only when layerStat actually changes.
 */
package com.privitro.new1;

import android.annotation.SuppressLint;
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
import com.privitro.sdk.PriviTroSdk;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ListUtils;
import com.privitro.zpinterstitialV2.ZpInnerAdCache;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.utils.KittLog;

import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class ZpInnerNativeAdParalLoader implements INativeAdParalLoader, INativeAdActionCallback {
    private static final String TAG = "";
    private static final boolean DEBUG = false;
    /**
     * Layer indexes; the constructor gives LAYER_0 a wider default parallel count than the other
     * layers.
     */
    static final int LAYER_0 = 0;
    static final int LAYER_1 = 1;
    static final int LAYER_2 = 2;
    // Handler消息类型
    private static final int MSG_CACHED_AD = 101;
    private static final int MSG_EXCEPTION = 102;
    private static final int MSG_TIMEOUT = 103;
    //loader状态
    static final int STAT_IDLE = 101;
    static final int STAT_LOADING = 102;
    static final int STAT_LOADED = 103;
    static final int STAT_FAILED = 104;

    // 加载控制参数
    private int parallelNum = 2; // 并发数，构造时按层级重新设置
    /**
     * Upper bound on inner loaders per request. loaderInfoList is cleared only in loadAdAsync, so
     * finished and failed loaders keep counting toward it.
     */
    private int maxLoadNum = 6;
    /**
     * Milliseconds after mStartTime beyond which any cached ad is enough to report success, even
     * while other loaders are still running.
     */
    private long mBestWaitingTime = 1000;
    /**
     * Per-loader timeout handed to each inner loader through setTimeout; an ad that still arrives
     * after it comes back with bTimeout set.
     */
    private long mTimeout = 1500;

    private ZpNativeAdLoader.ZpAdScene mZpAdScene;
    /**
     * Supplies the position tag, chance key/value and source strategy; updateScene replaces it, so
     * later reports use the new scene.
     */
    private INativeAdRequestConfigProvider mConfigProvider;
    private INativeAdParalRequestCallback mRequestCallback;

    /**
     * Holds ads delivered by inner loaders; getAd and the cache shortcut in loadAdAsync both read
     * from it.
     */
    private ZpInnerAdCache mAdCacheList = new ZpInnerAdCache();

    /**
     * Sources not yet tried; startNewInnerLoader removes each bean it picks, so a source is
     * started at most once per request.
     */
    private List<ItemBean> mItemBeanList;
    /**
     * Every inner loader started in the current request, including finished ones; it drives the
     * max-count check and the loading/failed scans.
     */
    private List<ZpInnerNativeAdParalLoaderInnerLoader> loaderInfoList;

    /**
     * Bound to the main looper, so re-posted callbacks and the best-wait check run one at a time
     * on that thread.
     */
    private final Handler mHandler = new InnerHandler();

    // layer info
    int layerInt;
    /**
     * Starts at 0, which matches none of the STAT_ values, so a new loader reports neither
     * loading, loaded nor failed.
     */
    private int layerStat;
    private long mStartTime;

    /**
     * Sets default parallel counts, 3 for layer 0 and 2 otherwise, with 9 as the max for both; a
     * layer config found in loadAdAsync overrides them.
     */
    ZpInnerNativeAdParalLoader(@NonNull INativeAdParalRequestCallback callback,
            @NonNull ZpNativeAdLoader.ZpAdScene zpAdScene,
            int layerInt) {
        mZpAdScene = zpAdScene;
        this.mRequestCallback = callback;
        this.mConfigProvider = zpAdScene.configProvider;
        this.layerInt = layerInt;
        loaderInfoList = new ArrayList<>();

        if (layerInt == LAYER_0) {
            parallelNum = 3;
            maxLoadNum = 9;
        } else {
            parallelNum = 2;
            maxLoadNum = 9;
        }
    }

    /**
     * Dispatches re-posted callbacks and passes runInHandler=true, so the callbacks do their work
     * instead of posting again.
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
                case MSG_CACHED_AD:
                    if (msg.obj != null) {
                        LoaderMsgObj obj = (LoaderMsgObj) msg.obj;
                        callbackOnLoaded(obj.loaderObjCode, obj.ad, true, obj.isCache,
                                obj.bTimeout);
                    }
                    break;
                case MSG_EXCEPTION:
                    // arg1 carries the loader code and obj the error code, as packed by
                    // callbackOnError.
                    callbackOnError(msg.arg1, (AdErrorCode) msg.obj, true, false);
                    break;
                case MSG_TIMEOUT:
                    callbackOnTimeout(msg.arg1, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开启新的加载器，启动失败时继续尝试下一个bean
     *
     * @return 成功开启的loader，没有可开启的则为null
     */
    private ZpInnerNativeAdParalLoaderInnerLoader startNewInnerLoader() {
        ItemBean itemBean;
        ZpInnerNativeAdParalLoaderInnerLoader innerLoader;
        // Each pass consumes one bean. When startLoadingAsync refuses it, the bean is already gone
        // and the next one is tried, until a start succeeds, the list empties or the max is hit.
        do {
            if (ListUtils.isEmpty(mItemBeanList)) {
                return null;
            }
            // Only loaders that started are in the list, so beans that failed to start do not use
            // up maxLoadNum.
            if (loaderInfoList.size() >= maxLoadNum) {
                KittLog.log(TAG, layerInt
                        + "==> loader count reached max Num= " + maxLoadNum);
                return null;
            }

            // 选择开始加载的bean
            itemBean = AdUtils.selectItemBean(mItemBeanList);
            mItemBeanList.remove(itemBean);
            innerLoader = new ZpInnerNativeAdParalLoaderInnerLoader(
                    this, mZpAdScene.configProvider, layerInt);
            // The timeout must be set before startLoadingAsync so the request runs under it.
            innerLoader.setTimeout(mTimeout);
            // 在loader中开启异步请求
        } while (!innerLoader.startLoadingAsync(itemBean));
        // 保存已开启的loader
        loaderInfoList.add(innerLoader);
        return innerLoader;
    }

    /**
     * 检查加载器是否所有loader加载失败
     */
    private boolean checkLayerLoaderFailed() {
        boolean isFailed = true;
        for (ZpInnerNativeAdParalLoaderInnerLoader loader : loaderInfoList) {
            // 加载状态为加载中或者加载成功
            if ((!loader.bTimeout && loader.stat == STAT_LOADING)
                    || loader.stat == STAT_LOADED) {
                // 尚未全部失败
                isFailed = false;
                break;
            }
        }
        if (isFailed) {
            notifyRequestResult(false);
        }
        return isFailed;
    }

    /**
     * check 一下是否满足加载条件，尝试开启新的loader
     */
    private void checkAndStartNextLoader() {
        // After success no replacement loaders are started.
        if (isAdLoaded()) {
            return;
        }
        startNewInnerLoader();
        checkLayerLoaderFailed();
    }

    /**
     * 加载状态统计
     *
     * @param isSuccess 加载是否成功
     */
    private void notifyRequestResult(boolean isSuccess) {
        // Guarded by layerStat, so repeated success or repeated failure calls reach the request
        // callback and the reporter only once.
        if (isSuccess) {
            // 若当前状态不是加载成功
            if (layerStat != STAT_LOADED) {
                // 设置加载状态为成功
                layerStat = STAT_LOADED;
                mRequestCallback.onAdLoaded(this);
            }
        } else {
            // 若当前状态不是加载失败
            if (layerStat != STAT_FAILED) {
                // 设置加载状态为失败
                layerStat = STAT_FAILED;
                mRequestCallback.onAdRequestError(this);
                AdReporter.logLayerFailed(mConfigProvider.getAdPositionTag(), layerInt, 0, ""
                        , mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
            }
        }
    }

    /**
     * 有缓存广告且尚未通知成功时：超过最佳等待时间，
     * 或没有正在加载的loader，则通知加载成功
     */
    private void checkLoadedAndNotifySuccess() {
        if (mAdCacheList.getCacheAdCount() > 0 && !isAdLoaded()) {
            if (SystemClock.elapsedRealtime() - mStartTime > mBestWaitingTime) {
                // 超过等待时间之后有广告缓存则展示
                notifyRequestResult(true);
                return;
            }
            boolean isLoading = false;
            for (ZpInnerNativeAdParalLoaderInnerLoader loader : loaderInfoList) {
                // 有loader在加载
                if (!loader.bTimeout &&
                        loader.stat == STAT_LOADING) {
                    isLoading = true;
                    break;
                }
            }
            if (!isLoading) {
                notifyRequestResult(true);
            }
        }
    }

    @Override
    public boolean loadAdAsync() {
        // A repeated call while loading changes nothing: it starts no new loaders, and the
        // best-wait window and its check stay those of the first call.
        if (layerStat == STAT_LOADING) {
            return true;
        }
        // Start time and state are set before the cache shortcut, so its callbackOnLoaded runs
        // with the layer already marked loading.
        mStartTime = SystemClock.elapsedRealtime();
        layerStat = STAT_LOADING;
        // Starts a fresh request, so maxLoadNum counts from zero again.
        loaderInfoList.clear();
        // for cache
        INativeAd ad = (INativeAd) mAdCacheList.getCachedAd();
        // A cached ad reports success at once without starting loaders; isCache=true skips logging
        // and re-caching.
        if (ad != null) {
            callbackOnLoaded(0, ad, true, true, false);
            return true;
        }
        // 获取该场景、该层级下，可供弹出的型、源集合
        List<ItemBean> newBeanList = filterBeanList(mConfigProvider.getAdRequestStrategy(),
                layerInt);
        // Also reached when the layer is not allowed to show, since filterBeanList then returns
        // null. The layer is marked failed and the request callback is not invoked on this path.
        if (ListUtils.isEmpty(newBeanList)) {
            layerStat = STAT_FAILED;
            return false;
        }
        ParameterBean.LayerConf layerConf = ParametersConfig
                .getLayerConfig(ParametersConfig.nativeConfigs,
                        mConfigProvider.getAdPositionTag(), layerInt);

        // Without a layer config the values from the constructor or an earlier request stay in
        // effect.
        if (layerConf != null) {
            // 并发数
            parallelNum = layerConf.getParalNum();
            // 最大请求广告参与数
            maxLoadNum = layerConf.getLoadDeep();
            // 最长等待时间
            mBestWaitingTime = layerConf.getBestWaitTime();
            // 广告加载的游标时长
            mTimeout = layerConf.getTimeOut();
        }
        mItemBeanList = newBeanList;
        // Example: parallelNum 3 and five beans start three loaders and then break, and the
        // remaining two wait for error or timeout replacements. Because i is checked after it is
        // incremented, a parallelNum of 0 or less still starts one loader.
        int i = 0;
        // 最多同时开启parallelNum（并发数）个loader，
        // 最大请求数在startNewInnerLoader中判断
        while (!ListUtils.isEmpty(mItemBeanList)
                // 满足条件则开启新的loader
                && startNewInnerLoader() != null) {
            i++;
            if (i >= parallelNum) {
                break;
            }
        }
        // Not one loader could start, so the request fails here.
        if (i <= 0) {
            layerStat = STAT_FAILED;
            return false;
        }

        // 超过最长等待时间检查应该展示的线程
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isLoading()) {
                    checkLoadedAndNotifySuccess();
                }
            }
        }, SystemClock.uptimeMillis() + mBestWaitingTime);

        // The request is logged only once at least one loader has started.
        AdReporter.logLayerRequest(mConfigProvider.getAdPositionTag(), layerInt,
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
        return true;
    }

    /**
     * Later callbacks and reports use the new provider; inner loaders already created keep the
     * provider they were given.
     */
    void updateScene(@NonNull ZpNativeAdLoader.ZpAdScene zpAdScene) {
        this.mConfigProvider = zpAdScene.configProvider;
        this.mZpAdScene = zpAdScene;
    }

    @Override
    @Deprecated
    public boolean retryLoadAdAsync() {
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        return STAT_LOADED == layerStat;
    }

    @Override
    public boolean isLoading() {
        return STAT_LOADING == layerStat;
    }

    @Override
    public int getLoaderStat() {
        return layerStat;
    }

    @Override
    public INativeAd getAd() {
        // Reads the shared cache, so it reflects ads from any loader of this layer and can be null
        // when nothing was cached.
        return (INativeAd) mAdCacheList.getCachedAd();
    }

    /**
     * 筛选广告
     * 1. 检查该场景、该层级下是否允许展示，若不允许，则返回null
     * 以下针对所有item，不满足则移除：
     * 1. 类型在原生广告类型中
     * 2. 配置未加载完成时，不能是ttm开头的类型
     * 3. adItem（即源）的layer与参数中的层级相等
     * 4. 源码位id不为空
     * 5. adItem（即源）的cpm大于0
     * 6. 该展示类型允许展示
     *
     * @param itemBeans 从全局配置中获取
     * @param layer     层级
     * @return 当前可供弹出的类型、源列表
     */
    @SuppressWarnings("SameParameterValue")
    @Nullable
    private List<ItemBean> filterBeanList(@Nullable List<ItemBean> itemBeans, int layer) {
        if (itemBeans == null || itemBeans.isEmpty()) {
            return null;
        }
        String placement = mConfigProvider.getAdPositionTag();
        // 检查该场景、该层级下是否允许展示
        if (!AdStat.checkLayerShow(ParametersConfig.nativeConfigs, placement, layer)) {
            return null;
        }
        // 聚合SDK的配置是否已加载成功
        boolean ready = TTMediationAdSdk.configLoadSuccess();
        // The analytics event is recorded before filtering, even if every source is later removed.
        Map<String, Object> data = new HashMap<>();
        data.put("targetLayer", layer);
        data.put("placement", placement);
        data.put("chanceKey", mConfigProvider.getChanceKey());
        data.put("chanceValue", mConfigProvider.getChanceValue());
        data.put("ready", ready);
        Analytics.getAnalytics().record("do_ad_sdk_filter", data);

        // Filtering runs on a copy, so the strategy list passed in keeps its entries.
        List<ItemBean> result = new ArrayList<>(itemBeans);
        ListIterator<ItemBean> itemIterator = result.listIterator();
        while (itemIterator.hasNext()) {
            ItemBean itemBean = itemIterator.next();
            // 若为有效广告类型
            if (itemBean.getAdTypeId() != null
                    && AdConstants.NATIVE_TYPES.contains(itemBean.getAdTypeId())) {
                // 若配置未加载成功
                if (!ready) {
                    // 且类型以ttm开头
                    if (itemBean.getAdTypeId().startsWith("ttm")) {
                        // 从集合中移除该源
                        itemIterator.remove();
                        continue;
                    }
                }
                // 该广告源当前层数不符合要求
                if (itemBean.getLayer() != layer) {
                    // 移除该源
                    itemIterator.remove();
                    continue;
                }
                // 若广告码位id为空
                if (TextUtils.isEmpty(itemBean.getId())) {
                    // 移除该源
                    itemIterator.remove();
                    continue;
                }
                // 若广告cpm小于等于0
                if (itemBean.getCpm() <= 0) {
                    // 移除该源
                    itemIterator.remove();
                    continue;
                }
                String type = itemBean.getShowType();
                // 若该展示类型不允许展示
                if (!AdStat.checkTypeShow(ParametersConfig.nativeConfigs, placement, type)) {
                    // 移除该源
                    itemIterator.remove();
                }
            } else {
                itemIterator.remove();
            }
        }
        return result;
    }

    @Override
    public void callbackOnLoaded(int loaderObjCode, @NonNull INativeAd ad, boolean runInHandler,
            boolean isCache,
            boolean bTimeout) {
        // Off-handler calls pack their arguments into a LoaderMsgObj and are handled again on the
        // main looper.
        if (!runInHandler) {
            mHandler.obtainMessage(MSG_CACHED_AD,
                    new LoaderMsgObj(loaderObjCode, ad, isCache, bTimeout)).sendToTarget();
            return;
        }
        // Only fresh loads are logged, with bTimeout showing whether the ad arrived after its
        // timeout.
        if (!isCache) {
            AdReporter.logAdLoadedWithTimeout(ad.getAdSourceCodeId(), ad.getAdPositionTag(),
                    ad.getAdSourceTag(), ad.getAdItemBean().getLayer(),
                    ad.getAdType(), mConfigProvider.getChanceKey(),
                    mConfigProvider.getChanceValue(), bTimeout);
        }

        // An ad from the cache reports success at once and skips the best-wait rule.
        if (isCache) {
            notifyRequestResult(true);
            return;
        }

        // The ad is cached before the check, so the count there is at least one.
        mAdCacheList.addAdCache(ad);
        // A late ad triggers the check only while the layer is still loading; otherwise it just
        // stays cached for getAd or the next cache shortcut.
        if (bTimeout) {
            // 超时后才加载成功，仅在仍处于加载中时检查
            if (layerStat == STAT_LOADING) {
                checkLoadedAndNotifySuccess();
            }
        } else {
            // 检查是否可以通知加载成功
            checkLoadedAndNotifySuccess();
        }
    }

    @Override
    public void callbackOnError(int loaderObjCode, @NonNull AdErrorCode adErrorCode,
            boolean runInHandler, boolean isCache) {
        // Errors from cached ads are ignored, even before re-posting, and start no replacement.
        if (isCache) {
            return;
        }
        if (!runInHandler) {
            Message msg = mHandler.obtainMessage(MSG_EXCEPTION, adErrorCode);
            msg.arg1 = loaderObjCode;
            msg.sendToTarget();
            return;
        }
        // An error is handled like a timeout: try one replacement, then check whether the layer
        // failed.
        checkAndStartNextLoader();
    }

    /**
     * Repost or handle like an error. The scans treat loaders flagged bTimeout as no longer
     * loading.
     */
    public void callbackOnTimeout(int loaderObjCode, boolean runInHandler) {
        if (!runInHandler) {
            Message msg = mHandler.obtainMessage(MSG_TIMEOUT);
            msg.arg1 = loaderObjCode;
            msg.sendToTarget();
            return;
        }
        checkAndStartNextLoader();
    }

    @Override
    public void onAdClicked(@NonNull INativeAd ad) {
        // The click is logged with this layer's chance data before the scene listener, if any, is
        // told.
        AdReporter.logClickLegacy(ad.getAdSourceCodeId(), ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(), ad.getAdType(), mConfigProvider.getChanceKey(),
                mConfigProvider.getChanceValue());
        if (mZpAdScene != null
                && mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed(@NonNull INativeAd ad) {
        // Close is only forwarded to the scene listener; nothing is logged.
        if (mZpAdScene != null
                && mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdClosed();
        }
    }

    @Override
    public void onAdImpressed(@NonNull INativeAd ad) {
        // The impression goes to two report sinks; no scene listener is called for it.
        PriviTroSdk.getReport().onAdShow(3,
                ad.getAdItemBean().getName(),
                ad.getAdSourceCodeId(), ad.getAdPositionTag(), ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(), ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
        AdReporter.logAdShow(ad.getAdItemBean().getName(), ad.getAdItemBean().getrType(),
                ad.getAdSourceCodeId(), ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(), ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
    }

    @Override
    public void onAdShowFailed(@NonNull INativeAd ad) {
        // The failure is logged and then forwarded to the scene listener as onAdFailed.
        AdReporter.logAdShowFailed(ad.getAdSourceCodeId(), ad.getAdPositionTag(),
                ad.getAdSourceTag(),
                ad.getAdItemBean().getLayer(), ad.getAdItemBean().getShowType(),
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
        if (mZpAdScene != null
                && mZpAdScene.sceneListener != null) {
            mZpAdScene.sceneListener.onAdFailed();
        }
    }

    /**
     * Carries callbackOnLoaded's arguments through a Message, which has room for only two ints and
     * one object.
     */
    private static class LoaderMsgObj {
        int loaderObjCode;
        INativeAd ad;
        boolean isCache;
        boolean bTimeout;

        LoaderMsgObj(int loaderObjCode, @NonNull INativeAd ad, boolean isCache,
                boolean bTimeout) {
            this.loaderObjCode = loaderObjCode;
            this.ad = ad;
            this.isCache = isCache;
            this.bTimeout = bTimeout;
        }
    }
}
