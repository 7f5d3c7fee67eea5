/*
 * Loads splash ads for one priority layer by running several inner loaders in parallel over a
 * filtered list of strategy items. It caches each ad they return and reports one success or
 * failure per load to the request callback. loadAdAsync filters the provider's strategy list,
 * applies the layer config, starts up to parallelNum loaders and schedules a check at the best
 * waiting time. Inner loaders report through the three callback methods; calls flagged
 * loaderCallback false are reposted to a main-looper handler and handled there. Each failure or
 * timeout starts a replacement until items run out or maxLoadNum loaders have started.
 */
package com.privitro.zpsplashV2;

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
import com.privitro.zpinterstitialV2.ZpInnerAdCache;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.utils.KittLog;

import ads.events.AdReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * A loader loading Ads in parallel
 * - several inner loaders load items of the request list at the same time
 * - whenever an inner loader fails or times out, another one is started
 * - prevent infinitely load by limit the max number of inner loaders
 */
class ZpInnerSplashAdParalLoader implements ISplashAdParalLoader, ISplashAdActionCallback{
  /**
   * Layer indices passed to the constructor; only LAYER_0 gets different defaults there.
   */
  static final  int LAYER_0 = 0;
  static final  int LAYER_1 = LAYER_0+1;
  static final  int LAYER_2 = LAYER_1+1;
  /**
   * Values of Message.what used by InnerHandler to replay inner loader callbacks on the main
   * looper.
   */
  private static final int MSG_CACHED_AD = 101;
  private static final int MSG_EXCEPTION = 102;
  private static final int MSG_TIMEOUT = 103;
  private static final String TAG = "";
  private static final boolean DEBUG = false;

  private ISplashAdParalRequestCallback mRequestCallback;
  private ISplashAdRequestConfigProvider mConfigProvider;
  private ZpSplashLoader.ZpAdScene mZpAdScene;

  private List<ZpInnerSplashAdParalLoaderInnerLoader> loaderInfoList;
  /**
   * Defaults that the constructor overwrites, and that loadAdAsync overwrites again when a layer
   * config exists.
   */
  private int parallelNum = 2;
  /**
   * Caps the size of loaderInfoList, which counts only loaders that started successfully in the
   * current load, replacements included.
   */
  private int maxLoadNum = 6;
  private Activity mActivity;

  /**
   * Working copy of the filtered items; each picked item is removed so it is tried at most once
   * per load.
   */
  private List<ItemBean> mItemBeanList;
  int layerInt;

  /**
   * Milliseconds measured from mStartTime, which is taken from elapsedRealtime.
   */
  private long mBestWaitingTime = 1000;
  private long mStartTime;
  /**
   * Per inner loader timeout, handed to each new loader through setTimeout.
   */
  private long mTimeout = 1500;
  private ZpInnerAdCache mAdCacheList = new ZpInnerAdCache();
  private final Handler mHandler = new InnerHandler();

  /**
   * Values of layerStat; the field starts at 0, matching none of them, until the first
   * loadAdAsync.
   */
  static final  int STAT_IDLE = 101;
  static final  int STAT_LOADING = 102;
  static final  int STAT_LOADED = 103;
  static final  int STAT_FAILED = 104;
  private int layerStat;

  ZpInnerSplashAdParalLoader(@NonNull ISplashAdParalRequestCallback callback,
                             @NonNull ZpSplashLoader.ZpAdScene adScene,
                             int layer) {
    mZpAdScene = adScene;
    mRequestCallback = callback;
    mConfigProvider = adScene.configProvider;
    this.layerInt = layer;
    this.loaderInfoList = new ArrayList<>();
    // Layer 0 starts with 3 parallel loaders and every other layer with 2; both allow 9 in total.
    switch (layerInt){
      case LAYER_0:
        parallelNum = 3;
        maxLoadNum =9;
        break;
      default:
        parallelNum = 2;
        maxLoadNum = 9;
        break;
    }
  }

  /**
   * Only loaders created after this call see the new scene; running inner loaders keep the
   * provider they were built with.
   */
  void updateScene(@NonNull ZpSplashLoader.ZpAdScene adScene){
    mConfigProvider = adScene.configProvider;
    mZpAdScene = adScene;
  }

  /**
   * Runs on the main looper after an inner loader failed or timed out; once the layer has
   * succeeded no replacement is started.
   */
  private void checkAndStartNextLoader(){
    if (isAdLoaded()){
      return;
    }
    startNewInnerLoader();
    // If no replacement could start and no other loader is still active, this reports the layer as
    // failed.
    checkLayerLoaderFailed();
  }

  @SuppressWarnings("SameReturnValue")
  @Deprecated
  @Override
  public boolean retryLoadAdAsync() {
    return false;
  }

  @Nullable
  private List<ItemBean> filterBeanList(@Nullable List<ItemBean> newRequestStrategies,
                                        int layer){
    // A null result makes loadAdAsync mark the layer failed and return false.
    if (newRequestStrategies == null || newRequestStrategies.isEmpty()){
      return null;
    }
    final String placement = mConfigProvider.getAdPositionTag();
    // The whole layer is skipped when the splash config disables it for this placement.
    final boolean layerShow = AdStat.checkLayerShow(ParametersConfig.splashConfigs, placement, layer);
    if (!layerShow){
      return null;
    }
    // Read once so that every item in this pass is judged against the same readiness value.
    boolean ttConfigReady = TTMediationAdSdk.configLoadSuccess();
    // record the filter request
    Map<String, Object> event = new HashMap<>();
    event.put("targetLayer", layer);
    event.put("placement", placement);
    event.put("chanceKey", mConfigProvider.getChanceKey());
    event.put("chanceValue", mConfigProvider.getChanceValue());
    event.put("ready", ttConfigReady);
    Analytics.getAnalytics().record("do_ad_sdk_filter", event);

    // Works on a copy so removals never touch the provider's list; the copy later becomes
    // mItemBeanList and keeps shrinking.
    List<ItemBean> tmpList = new ArrayList<>(newRequestStrategies);
    String key, type;
    boolean show;
    for (ListIterator<ItemBean> itor = tmpList.listIterator();itor.hasNext();){
      ItemBean itemBean = itor.next();
      key = itemBean.getAdTypeId();
      // Items whose type id is null or outside SPLASH_TYPES are always dropped; ids starting with
      // "ttm" are also dropped while the mediation config is not ready.
      if (key!= null && AdConstants.SPLASH_TYPES.contains(key)){
        // if TT is not ready/initializing, just ignore it.
        if (!ttConfigReady){
          if (key.startsWith("ttm")){
            itor.remove();
            continue;
          }
        }
      }else{
        itor.remove();
        continue;
      }

      // if the strategy item not matched layer, filter it
      if (itemBean.getLayer() != layer){
        itor.remove();
        continue;
      }

      // remove item that the item ID is empty or CPM is not positive
      if (TextUtils.isEmpty(itemBean.getId())){
        itor.remove();
        continue;
      }
      if (itemBean.getCpm()<=0){
        itor.remove();
        continue;
      }
      type = itemBean.getShowType();
      show = AdStat.checkTypeShow(ParametersConfig.splashConfigs, placement, type);
      if (!show){
        itor.remove();
      }
    }
    return tmpList;
  }

  @Override
  public void callbackOnError(int loaderObjCode, @NonNull AdErrorCode adErrorCode, boolean loaderCallback, boolean bTimeoutResult) {
    // Errors flagged as arriving after the timeout are dropped, so they neither start another
    // loader nor trigger a failure check.
    if (bTimeoutResult){
      return;
    }
    // Reposted to the handler, which calls back here with loaderCallback true.
    if (!loaderCallback){

      Message msg = mHandler.obtainMessage(MSG_EXCEPTION, adErrorCode);
      msg.arg1 = loaderObjCode;
      msg.sendToTarget();
      return;
    }

    checkAndStartNextLoader();
  }

  @Override
  public void callbackOnLoaded(int loaderObjCode, @NonNull ISplashAd ad, boolean loaderCallback, boolean isCache, boolean bTimeoutResult) {
    // Wrapped in LoaderMsgObj because a Message carries only one object besides two ints.
    if (!loaderCallback) {
      final Message msg = mHandler.obtainMessage(MSG_CACHED_AD, new LoaderMsgObj(loaderObjCode, ad, isCache, bTimeoutResult));
      msg.sendToTarget();
      return;
    }

    // An ad served from the cache is not logged again as a fresh load.
    if (!isCache){
      AdReporter.logAdLoadedWithTimeout(
          ad.getAdSourceCodeId(),
          ad.getAdPositionTag(),
          ad.getAdSourceTag(),
          ad.getAdItemBean().getLayer(),
          ad.getAdType(),
          mConfigProvider.getChanceKey(),
          mConfigProvider.getChanceValue(),
          bTimeoutResult
      );
    }

    if (isCache){
      notifyRequestResult(true);
      return;
    }

    // A late ad is still cached, and loadAdAsync looks in this cache before filtering, so the next
    // load can serve it at once.
    mAdCacheList.addAdCache(ad);

    // A late ad completes the layer only while it is still loading; otherwise it just stays in the
    // cache.
    if (bTimeoutResult){
      if (getLoaderStat() == STAT_LOADING){
        checkLoadedAndNotifySuccess();
      }
      return;
    }

    checkLoadedAndNotifySuccess();
  }

  public void callbackOnTimeout(int loaderObjCode, boolean loaderCallback){
    if (!loaderCallback){
      Message msg = mHandler.obtainMessage(MSG_TIMEOUT);
      msg.arg1 = loaderObjCode;
      msg.sendToTarget();
      return;
    }
    checkAndStartNextLoader();
  }

  /**
   * Reports success only when an ad is cached and the layer has not already succeeded.
   */
  private void checkLoadedAndNotifySuccess(){
    if (mAdCacheList.getCacheAdCount() <= 0 || isAdLoaded()){
      return;
    }

    // Example: with mBestWaitingTime 1000, an ad arriving at 1200 ms succeeds at once. One at 600
    // ms while another loader is still loading waits for the runnable posted at 1000 ms.
    final boolean bNotReachBestTime = SystemClock.elapsedRealtime()-mStartTime <= mBestWaitingTime;

    if (!bNotReachBestTime){
      notifyRequestResult(true);
      return;
    }

    boolean bThereIsLoaderWaitToLoad = false;
    for (ZpInnerSplashAdParalLoaderInnerLoader it : loaderInfoList){
      if (!it.bTimeout && it.stat == STAT_LOADING){
        bThereIsLoaderWaitToLoad = true;
        break;
      }
    }
    if (!bThereIsLoaderWaitToLoad){
      notifyRequestResult(true);
    }
  }
  /**
   * A loaded loader counts as success here even before layerStat has changed.
   */
  private boolean checkLayerLoaderFailed(){
    boolean failed = true;
    // 1.检查该层级的loader是否均已经完成：异常或者超时
    // 2.notify callback with state
    // 检查该层级loader是否会全部失败
    for (ZpInnerSplashAdParalLoaderInnerLoader it : loaderInfoList){
      if (!it.bTimeout && it.stat == STAT_LOADING){
        failed = false;
        break;
      }
      if (it.stat == STAT_LOADED){
        failed = false;
        break;
      }
    }

    if (failed){
      notifyRequestResult(false);
    }
    return failed;
  }

  /**
   * Drops the activity reference once the load ends; the layerStat guard ignores a repeated call
   * with the same outcome.
   */
  private void notifyRequestResult(boolean succ){
    mActivity = null;
    if (succ){
      if (layerStat != STAT_LOADED){
        layerStat = STAT_LOADED;
        mRequestCallback.onAdLoaded(this);
      }
    }else{
      if (layerStat != STAT_FAILED){
        layerStat = STAT_FAILED;
        mRequestCallback.onAdRequestError(this);

        // The layer failure is logged only on the first transition to STAT_FAILED.
        AdReporter.logLayerFailed(mConfigProvider.getAdPositionTag(),
            layerInt, 0, "", mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
      }
    }
  }

  @Override
  public boolean loadAdAsync(Activity activity) {
    // A second call during a load starts nothing and still returns true.
    if (isLoading()){
      return true;
    }
    mStartTime = SystemClock.elapsedRealtime();
    layerStat = STAT_LOADING;
    // Clearing the list makes maxLoadNum count from zero again for this load.
    loaderInfoList.clear();

    // A cached ad completes the load synchronously: callbackOnLoaded sets STAT_LOADED and calls
    // onAdLoaded before this returns true.
    ISplashAd cache = (ISplashAd) mAdCacheList.getCachedAd();
    if (cache != null){
      callbackOnLoaded(0, cache, true, true, false);
      return true;
    }

    List<ItemBean> newRequestStrategies = filterBeanList(mConfigProvider.getAdRequestStrategy(), layerInt);
    // Both failure returns set STAT_FAILED without calling the request callback.
    if (ListUtils.isEmpty(newRequestStrategies)){
      layerStat = STAT_FAILED;
      return false;
    }

    ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, mConfigProvider.getAdPositionTag(), layerInt);
    // Without a layer config, the values from the constructor or the previous load stay in force.
    if (layerConf != null){
      parallelNum = layerConf.getParalNum();
      maxLoadNum = layerConf.getLoadDeep();
      mBestWaitingTime = layerConf.getBestWaitTime();
      mTimeout = layerConf.getTimeOut();
    }
    mActivity = activity;
    mItemBeanList = newRequestStrategies;

    int loaderCount = 0;
    // Example: parallelNum 3 with 5 items starts 3 loaders and leaves 2 items for replacements.
    while (!ListUtils.isEmpty(mItemBeanList)){
      final ZpInnerSplashAdParalLoaderInnerLoader l = startNewInnerLoader();
      if (l == null){
        break;
      }
      loaderCount++;
      if (loaderCount >= parallelNum){
        break;
      }
    }
    // Every start attempt failed, or no item could be started.
    if (loaderCount <= 0){
      layerStat = STAT_FAILED;
      return false;
    }
    // after the best waiting time, report success if any ad is cached
    mHandler.postAtTime(new Runnable() {
      @Override
      public void run() {
        if (isLoading()){
          checkLoadedAndNotifySuccess();
        }
      }
    }, SystemClock.uptimeMillis()+mBestWaitingTime);

    AdReporter.logLayerRequest(mConfigProvider.getAdPositionTag(), layerInt, mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
    return true;
  }

  /**
   * Keeps picking items until one starts. Failed starts use up their item but do not count toward
   * maxLoadNum. It returns null once the items run out or the cap is reached.
   */
  private ZpInnerSplashAdParalLoaderInnerLoader startNewInnerLoader(){
    while (true){
      if (ListUtils.isEmpty(mItemBeanList)){
        return null;
      }
      if (loaderInfoList.size() >= maxLoadNum){
        KittLog.log(TAG, layerInt+ "==> loader count reached max Num= " + maxLoadNum);
        return null;
      }
      // Removed before starting, so an item whose start fails is not picked again.
      ItemBean itemBean = AdUtils.selectItemBean(mItemBeanList);
      mItemBeanList.remove(itemBean);
      ZpInnerSplashAdParalLoaderInnerLoader innerLoader =
          new ZpInnerSplashAdParalLoaderInnerLoader(this, mZpAdScene.configProvider, layerInt);
      innerLoader.setTimeout(mTimeout);
      final boolean success =innerLoader.startLoadingAsync(mActivity, itemBean);
      if (!success){
        continue;
      }
      loaderInfoList.add(innerLoader);
      return innerLoader;
    }
  }

  @Override
  public ISplashAd getAd() {
    return (ISplashAd) mAdCacheList.getCachedAd();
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

  /**
   * Carries the arguments of callbackOnLoaded across the handler.
   */
  private static class LoaderMsgObj{
    int loaderObjCode;
    ISplashAd ad;
    boolean isCache = true;
    boolean bTimeout = false;

    LoaderMsgObj(int loaderObjCode, @NonNull ISplashAd ad, boolean isCache, boolean bTimeout) {
      this.loaderObjCode = loaderObjCode;
      this.ad = ad;
      this.isCache = isCache;
      this.bTimeout = bTimeout;
    }
  }

  /**
   * Reports the same impression to both the SDK report and AdReporter.
   */
  @Override
  public void onAdImpressed(@NonNull ISplashAd ad) {
    PriviTroSdk.getReport().onAdShow(2, ad.getAdItemBean().getName(),
        ad.getAdSourceCodeId(), ad.getAdPositionTag(), ad.getAdSourceTag(), ad.getAdItemBean().getLayer(),
        ad.getAdItemBean().getShowType(),
        mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());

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

  @Override
  public void onAdClicked(@NonNull ISplashAd ad) {
    AdReporter.logClickLegacy(
        ad.getAdSourceCodeId(),
        ad.getAdPositionTag(),
        ad.getAdSourceTag(),
        ad.getAdItemBean().getLayer(),
        ad.getAdType(),
        mConfigProvider.getChanceKey(),
        mConfigProvider.getChanceValue()
    );

    // The scene and its listener may be missing, so both are checked before forwarding the click.
    if (mZpAdScene != null){
      ZpSplashAdSceneListener sceneListener = mZpAdScene.sceneListener;
      if (sceneListener != null){
        sceneListener.onAdClicked();
      }
    }
  }

  @Override
  public void onAdClosed(@NonNull ISplashAd ad) {
    if (mZpAdScene != null){
      ZpSplashAdSceneListener sceneListener = mZpAdScene.sceneListener;
      if (sceneListener != null){
        sceneListener.onAdClosed();
      }
    }
  }

  @Override
  public void onAdShowFailed(@NonNull ISplashAd ad) {
    AdReporter.logAdShowFailed(
        ad.getAdSourceCodeId(),
        ad.getAdPositionTag(),
        ad.getAdSourceTag(),
        ad.getAdItemBean().getLayer(),
        ad.getAdItemBean().getShowType(),
        mConfigProvider.getChanceKey(),
        mConfigProvider.getChanceValue()
    );

    if (mZpAdScene != null){
      ZpSplashAdSceneListener sceneListener = mZpAdScene.sceneListener;
      if (sceneListener != null){
        sceneListener.onAdFailed();
      }
    }
  }

  /**
   * Bound to the main looper, so replayed callbacks always run there whichever thread posted them.
   */
  @SuppressLint("HandlerLeak")
  private class InnerHandler extends Handler {

    InnerHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case MSG_CACHED_AD:
          if (msg.obj != null){
            LoaderMsgObj loaderMsgObj = (LoaderMsgObj) msg.obj;
            // Replays with loaderCallback true so callbackOnLoaded takes its direct path instead
            // of reposting.
            callbackOnLoaded(loaderMsgObj.loaderObjCode, loaderMsgObj.ad,
                true, loaderMsgObj.isCache, loaderMsgObj.bTimeout);
          }
          break;
        case MSG_EXCEPTION:
          // Replays as a direct call with the timeout flag false.
          callbackOnError(msg.arg1, (AdErrorCode) msg.obj, true, false);
          break;
        case MSG_TIMEOUT:
          callbackOnTimeout(msg.arg1, true);
          break;
      }
    }
  }
}
