/*
 * Loads one interstitial, full-screen, draw or rewarded ad for a single ItemBean from the SDK
 * picked by its ad type string, and reports the outcome to the owning
 * ZpInnerInterstitialAdParalLoader, identifying itself by hashCode(). startLoadingAsync is the
 * entry point: it stores the item, logs the request, dispatches to one load method, posts a
 * main-thread timeout and then moves stat to loading or failed. The load methods wrap the SDK ad
 * in a ZpInner...Impl object held in mAd, register the outer loader on it, and report through
 * callbackOnLoaded or callbackOnError, which set stat and forward the result. SDK interaction
 * listeners later forward impressions, clicks, rewards, skips and closes to mAd. setTimeout takes
 * effect only if called before startLoadingAsync.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.initialize.InitializeHelper;
import com.privitro.mtg.MBridgeSDKManager;
import com.privitro.new1.AdErrorCode;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.ListUtils;
import com.privitro.utils.VideoOptionUtil;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.wannuosili.sdk.WNAdSdk;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

import ads.events.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one request: itemBean, mAd, stat and bTimeout all describe that request, and
 * the outer loader tells instances apart by the hashCode() passed in each error, load and timeout
 * callback.
 */
class ZpInnerInterstitialAdParalLoaderInnerLoader {
    /**
     * Request state shared with the outer loader and read by the timeout runnable; it starts idle,
     * startLoadingAsync sets loading or failed, and callbackOnLoaded or callbackOnError later set
     * loaded or failed.
     */
    int stat = ZpInnerInterstitialAdParalLoader.STAT_IDLE;
    private static final String TAG = "";

    private static final boolean DEBUG = false;

    /**
     * Milliseconds between starting a request and the timeout check, used unless setTimeout
     * replaces it.
     */
    private static final long DEFAULT_TIMEOUT = 1500L;

    private final ZpInnerInterstitialAdParalLoader mOuterLoader;
    /**
     * A value of zero or less stops startLoadingAsync from posting any timeout.
     */
    private       long                             mTimeoutValue   = DEFAULT_TIMEOUT;
    /**
     * Bound to the main looper, so the timeout runnable and its read of stat run on the main
     * thread.
     */
    private       Handler                          mTimeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Wrapper around this request's SDK ad. The mtg and tx paths create it before calling the SDK,
     * the others inside the success callback; interaction listeners test it for null before
     * forwarding an event.
     */
    private ZpInnerInterstitialAdImpl                        mAd;
    /**
     * Supplies the position tag and chance key and value used in every report, and the accepted
     * size for draw ads.
     */
    private IInterstitialAdRequestConfigProvider             mConfigProvider;
    /**
     * Holds the listener handed to WindRewardedVideoAd in loadSigmobRewardAd.
     */
    private WindRewardedVideoAdListener sigmobListener;
    private long startTime;
    /**
     * Layer given by the outer loader; failure reports use this value, while the request log uses
     * itemBean.getLayer().
     */
    private int layer;
    /**
     * Set only by the timeout runnable while stat is still loading; both outer callbacks and the
     * failure report receive it, so a result that arrives after the timeout is marked as late.
     */
    boolean bTimeout;
    /**
     * Stored by startLoadingAsync before any load begins; callbackOnError reads it, so a failure
     * can only be reported once it is set.
     */
    ItemBean itemBean;

    /**
     * Only stores its arguments; no request starts until startLoadingAsync is called.
     */
    ZpInnerInterstitialAdParalLoaderInnerLoader(@NonNull ZpInnerInterstitialAdParalLoader outerLoader,
                                                @NonNull IInterstitialAdRequestConfigProvider configProvider, int layer) {
        mOuterLoader = outerLoader;
        mConfigProvider = configProvider;
        this.layer = layer;
    }

    /**
     * Marks the request failed, logs the failure with the item's id, type, show type, chance data,
     * error text and timeout flag, then forwards the error to the outer loader. Besides load
     * errors it also handles some errors raised after loading, such as the mtg show failure and
     * play errors that arrive while mAd is null.
     */
    private void callbackOnError(@NonNull AdErrorCode errorCode, boolean isNoFillAppLevel) {
        stat = ZpInnerInterstitialAdParalLoader.STAT_FAILED;
        AdReporter.logAdFailedWithTimeout(itemBean.getId(), mConfigProvider.getAdPositionTag(), itemBean.getAdTypeId(),
                layer, itemBean.getShowType(), mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue(), errorCode.toString(), bTimeout);
        mOuterLoader.callbackOnError(hashCode(), errorCode, false, bTimeout);
    }

    /**
     * Marks the request loaded and the ad prepared before forwarding, so the outer loader receives
     * an ad that reports itself ready even on paths that had set it unprepared earlier.
     */
    private void callbackOnLoaded(@NonNull IInterstitialAd ad, boolean isNoFillAppLevel) {
        stat = ZpInnerInterstitialAdParalLoader.STAT_LOADED;
        ad.setPrepared(true);
        mOuterLoader.callbackOnLoaded(hashCode(), ad, false, false, bTimeout);
    }

    /**
     * Requests one self-rendered native ad through KsLoadManager and wraps the first result. An id
     * that does not parse as a long fails at once with UNKNOWN_EXCEPTION before any SDK call, and
     * no interaction listener is attached here.
     */
    private void loadKsCustom(@NonNull final ItemBean adConfigBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(adConfigBean.getId())).build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromKsError(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null or empty list is reported as NO_FILL; otherwise only the first ad is
                // used.
                if (list != null && !list.isEmpty()) {
                    KsNativeAd ksNativeAd = list.get(0);
                    mAd = new ZpInnerInterstitialAdImplKsCustom(mConfigProvider.getAdPositionTag(), adConfigBean, ksNativeAd);
                    mAd.addCallback(mOuterLoader);

                    callbackOnLoaded(mAd, false);
                }else{
                    callbackOnError(AdErrorCode.NO_FILL, false);
                }
            }
        });
    }


    /**
     * Loads one draw video ad; success is reported as soon as the list is non-empty, and the
     * interaction listener is attached right after that report.
     */
    private void loadKsDrawAd(@NonNull Context context,@NonNull ItemBean itemBean){
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).adNum(1).build();
        } catch (Exception e) {
            // adPositionId未填写或格式非法
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                // 返回的adList为空，视为广告填充失败
                if (adList == null || adList.isEmpty()) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                KsDrawAd drawAd = adList.get(0);
                mAd = new ZpInnerInterstitialAdImplKsDraw(mConfigProvider.getAdPositionTag(), itemBean, drawAd);
                mAd.addCallback(mOuterLoader);

                // The wrapper reaches the outer loader before the interaction listener below is
                // attached.
                callbackOnLoaded(mAd, false);

                // Draw ads forward no impression: playback start and onAdShow are both forwarded
                // as a reward, and a click as a click.
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (mAd != null) {
                            mAd.onAdRewarded();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayError() {
                        // A playback error closes the wrapped ad when one exists; otherwise it is
                        // reported as a request failure.
                        if (mAd != null) {
                            mAd.onAdClosed();
                        }else{
                            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {

                    }

                    @Override
                    public void onVideoPlayResume() {

                    }

                    @Override
                    public void onAdShow() {
                        if (mAd != null) {
                            mAd.onAdRewarded();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callbackOnError(AdErrorCode.fromKsError(code, msg), false);
            }
        });
    }


    /**
     * Loads one interstitial ad through KsLoadManager; the first list item is wrapped, reported as
     * loaded, and then given a listener that maps show to impression and click to click.
     */
    private void loadKsImageAd(@NonNull Context context,@NonNull ItemBean itemBean){
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).adNum(1).build();
        } catch (Exception e) {
            // adPositionId未填写或格式非法
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int errorCode, String s) {
                callbackOnError(AdErrorCode.fromKsError(errorCode, s), false);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // 返回的adList为空，视为广告填充失败
                if (adList == null || adList.isEmpty()) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                KsInterstitialAd interstitialAd = adList.get(0);
                mAd = new ZpInnerInterstitialAdImplKsImage(mConfigProvider.getAdPositionTag(), itemBean, interstitialAd);
                mAd.addCallback(mOuterLoader);

                callbackOnLoaded(mAd, false);


                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    /**
                     * 广告展示
                     */
                    @Override
                    public void onAdShow() {
                        if (mAd != null) {
                            mAd.onAdImpressed();
                        }
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onAdClicked() {
                        if (mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    /**
                     * 广告关闭，关闭时视为已发放奖励
                     */
                    @Override
                    public void onAdClosed() {
                        if (mAd != null) {
                            mAd.onAdClosed();
                            mAd.onAdRewarded();
                        }
                    }

                    /**
                     * 广告页面消失，与关闭同样处理
                     */
                    @Override
                    public void onPageDismiss() {
                        if (mAd != null) {
                            mAd.onAdClosed();
                            mAd.onAdRewarded();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onSkippedAd() {

                    }
                });
            }
        });
    }


    /**
     * Loads one rewarded video. The interaction listener is attached to the SDK ad before mAd is
     * assigned; it reads mAd only when an event fires, by which time the wrapper exists.
     */
    private void loadKsRewardAd(ItemBean itemBean) {
        KsScene scene;
        try {
            // Long.valueOf throws on an empty or non-numeric id, reported as UNKNOWN_EXCEPTION.
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                callbackOnError(AdErrorCode.fromKsError(code, msg), false);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list is reported as NO_FILL; otherwise only the first ad is
                // used.
                if(list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            if (mAd != null) {
                                mAd.onAdClicked();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (mAd != null) {
                                mAd.onAdClosed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (mAd != null) {
                                mAd.onAdClosed();
                            }else{
                                callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        // Playback start counts as the impression; a reward is forwarded only from
                        // onRewardVerify.
                        @Override
                        public void onVideoPlayStart() {
                            if (mAd != null) {
                                mAd.onAdImpressed();
                            }
                        }

                        @Override
                        public void onVideoSkipToEnd(long duration) {

                        }

                        @Override
                        public void onRewardVerify() {
                            if (mAd != null) {
                                mAd.onAdRewarded();
                            }
                        }
                    });
                    // Assigned after the listener is set but before the load is reported; the
                    // prepared flag is set here and again by callbackOnLoaded.
                    mAd = new ZpInnerRewardAdImplKsReward(mConfigProvider.getAdPositionTag(), itemBean, ksRewardVideoAd);
                    mAd.setPrepared(true);
                    mAd.addCallback(mOuterLoader);
                    callbackOnLoaded(mAd, false);
                }else{
                    callbackOnError(AdErrorCode.NO_FILL, false);
                }
            }
        });
    }


    /**
     * Loads one full-screen video and wraps the first result; only the load outcome is reported
     * here, as no interaction listener is attached.
     */
    private void loadKsVideo(@NonNull final ItemBean adConfigBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(adConfigBean.getId())).build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromKsError(i, s), false);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A list that ListUtils.isEmpty accepts is reported as NO_FILL.
                if(ListUtils.isEmpty(list)) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                mAd = new ZpInnerInterstitialAdImplKsVideo(mConfigProvider.getAdPositionTag(), adConfigBean, ksFullScreenVideoAd);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }
        });

    }



    /**
     * Creates the reward handler with the app context, the item's placement id from getPmId and
     * its unit id, then wraps it in mAd before calling load(), so onVideoLoadSuccess can pass the
     * existing wrapper to callbackOnLoaded.
     */
    private void loadMtgRewardAd(Activity activity, final ItemBean itemBean) {
        MBRewardVideoHandler rewardVideoHandler = MBridgeSDKManager.getInstance().createRewardVideoHandler(AppProxy.getAppContext(), itemBean.getPmId(), itemBean.getId());
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {

            }

            // Loaded is reported only once the video itself has loaded; onLoadSuccess is ignored.
            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                callbackOnError(AdErrorCode.fromMtgError(-2, errorMsg), false);
            }

            @Override
            public void onAdShow() {
                if (mAd != null) {
                    mAd.onAdImpressed();
                }
            }

            @Override
            public void onAdClose(boolean rewardInfoIsCompleteEndCard, String rewardName, float rewardAmount) {
                // The reward is forwarded before the close and only when
                // rewardInfoIsCompleteEndCard is true; otherwise only onAdClosed is forwarded.
                if (mAd != null) {
                    if (rewardInfoIsCompleteEndCard) {
                        mAd.onAdRewarded();
                    }

                    mAd.onAdClosed();
                }
            }

            // A show failure goes through callbackOnError as well, so it sets stat to failed even
            // after a successful load, with a fixed code that differs from the load-failure one.
            @Override
            public void onShowFail(String errorMsg) {
                callbackOnError(AdErrorCode.fromMtgError(-1, errorMsg), false);
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                if (mAd != null) {
                    mAd.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {

            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {

            }
        });
        rewardVideoHandler.setRewardPlus(true);
        // Wrapped before load() so the load callbacks have an ad to report.
        mAd = new ZpInnerRewardAdImplMtgReward(mConfigProvider.getAdPositionTag(), itemBean, rewardVideoHandler);
        mAd.addCallback(mOuterLoader);
        rewardVideoHandler.load();
    }

    /**
     * Creates the rewarded ad for the activity, attaches the listener and returns the result of
     * loadAd(), which startLoadingAsync uses as startOk; mAd is created only inside
     * onVideoAdLoadSuccess.
     */
    private boolean loadSigmobRewardAd(Activity activity, final ItemBean itemBean) {
        final WindRewardedVideoAd windRewardedVideoAd = new WindRewardedVideoAd(activity, new WindRewardAdRequest(itemBean.getId(), null, null));
        // 设置事件回调
        sigmobListener = new WindRewardedVideoAdListener() {
            // 广告加载完成回调
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                mAd = new ZpInnerRewardAdImplSigReward(mConfigProvider.getAdPositionTag(), itemBean, windRewardedVideoAd);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            // 广告预载失败回调
            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                // A preload failure is reported as NO_FILL, without the SDK's placement details.
                callbackOnError(AdErrorCode.NO_FILL, false);
            }

            // 广告加载失败回调
            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                callbackOnError(AdErrorCode.fromSigmobError(error.getErrorCode(), error.getMessage()), false);
            }

            // 广告开始播放回调
            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (mAd != null) {
                    mAd.onAdImpressed();
                }
            }

            // 广告播放错误回调
            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                if (mAd != null) {
                    mAd.onAdClosed();
                }else{
                    callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                }
            }

            // 广告播放结束回调
            @Override
            public void onVideoAdPlayEnd(String placementId) {

            }

            // 广告被关闭回调
            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // The reward is forwarded only for a completed view; the close is forwarded in
                // both cases, after the reward.
                if(windRewardInfo.isComplete()) {
                    // 奖励发放
                    if (mAd != null) {
                        mAd.onAdRewarded();
                    }

                }
                if (mAd != null) {
                    mAd.onAdClosed();
                }
            }

            // 广告被点击回调
            @Override
            public void onVideoAdClicked(String placementId) {
                if (mAd != null) {
                    mAd.onAdClicked();
                }
            }
        };
        // Set before loadAd() so that every load outcome reaches this listener.
        windRewardedVideoAd.setWindRewardedVideoAdListener(sigmobListener);
        // 广告加载请求
        return windRewardedVideoAd.loadAd();
    }

    /**
     * Loads one express draw ad sized from the config provider, with 48 dp added to the height, so
     * a provider height of 600 asks for 648. Success is reported only after render() leads to
     * onRenderSuccess, not when the list arrives.
     */
    private void loadTtDrawAd(@NonNull Context context,@NonNull ItemBean itemBean){
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setExpressViewAcceptedSize(mConfigProvider.getDrawAdAcceptedWithInDp(), mConfigProvider.getDrawAdAcceptedHeightInDp()+48)
                .setAdCount(1)
                .build();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromTtError(i, s), false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as NO_FILL.
                if(list == null || list.isEmpty()) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                ttNativeExpressAd.setCanInterruptVideoPlay(true);

                // Created before rendering, so the render callbacks below report this wrapper.
                mAd = new ZpInnerInterstitialAdImplTtDraw(mConfigProvider.getAdPositionTag(), itemBean, ttNativeExpressAd);
                mAd.addCallback(mOuterLoader);

                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if(mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if(mAd != null) {
                            mAd.onAdImpressed();
                        }
                    }

                    // A render failure becomes UNKNOWN_EXCEPTION; the SDK's message and code are
                    // not passed on.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        callbackOnLoaded(mAd, false);
                    }
                });

                ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {

                    }

                    // A video error marks the ad as failed to show rather than failing the
                    // request; video start is forwarded as a reward.
                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if(mAd != null) {
                            mAd.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        if(mAd != null) {
                            mAd.onAdRewarded();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {

                    }

                    @Override
                    public void onVideoAdContinuePlay() {

                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete() {

                    }

                    @Override
                    public void onClickRetry() {

                    }
                });

                // Rendering starts only after both listeners are attached, so its success or
                // failure callback reaches them.
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Loads one interaction express ad sized by DimenUtils from the context. Any SDK load error is
     * reported as NO_FILL whatever its code, while render failures keep the SDK code through
     * fromTtError.
     */
    private void loadTtImageAd(Context context, final ItemBean itemBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DimenUtils.getAdWidthDp(context, 0), DimenUtils.getAdHeightDp(context, 200))
                .build();
        startTime = SystemClock.uptimeMillis();
        ttAdNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.NO_FILL, false);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if(ListUtils.isEmpty(list)) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                final TTNativeExpressAd ad = list.get(0);
                mAd = new ZpInnerInterstitialAdImplTtImage(mConfigProvider.getAdPositionTag(), itemBean, ad);
                mAd.addCallback(mOuterLoader);
                // The ad stays unprepared until rendering succeeds; a render failure clears the
                // flag again before reporting the error.
                mAd.setPrepared(false);

                startTime = SystemClock.uptimeMillis();

                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        if (mAd != null) {
                            mAd.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Showing forwards both an impression and a reward, so this type has no
                        // separate reward event.
                        if (mAd != null) {
                            mAd.onAdImpressed();
                            mAd.onAdRewarded();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (mAd != null) {
                            mAd.setPrepared(false);
                        }
                        callbackOnError(AdErrorCode.fromTtError(code, msg), false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (mAd != null) {
                            mAd.setPrepared(true);
                        }

                        callbackOnLoaded(mAd, false);
                    }
                });


                // Render is called after the listener is set, so onRenderSuccess or onRenderFail
                // decides the load outcome.
                ad.render();
            }
        });
    }

    /**
     * Loads a rewarded video with a 500 by 500 express size and reports it loaded as soon as
     * onRewardVideoAdLoad arrives; both cached callbacks are ignored, so the report does not wait
     * for the video file.
     */
    private void loadTtRewardAd(ItemBean itemBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setExpressViewAcceptedSize(500,500)
                .build();

        TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                callbackOnError(AdErrorCode.fromTtError(code, message), false);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The wrapper is marked prepared here and again by callbackOnLoaded after the
                // listener is attached.
                mAd = new ZpInnerRewardAdImplTtReward(mConfigProvider.getAdPositionTag(), itemBean,ttRewardVideoAd);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if(mAd != null) {
                            mAd.onAdImpressed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if(mAd != null) {
                            mAd.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // A video error closes the wrapped ad when one exists, otherwise it fails
                        // the request.
                        if(mAd != null) {
                            mAd.onAdClosed();
                        }else{
                            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward is forwarded; amount, name and error fields are
                        // ignored.
                        if(rewardVerify) {
                            if(mAd != null) {
                                mAd.onAdRewarded();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                callbackOnLoaded(mAd, false);
            }
        };

        // 请求激励视频广告
        ttAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    /**
     * Loads a full-screen video with deep links enabled; inside onFullScreenVideoAdLoad the ad is
     * wrapped, given its listener, marked prepared and reported loaded, without waiting for either
     * cached callback.
     */
    private void loadTtVideoAd(final ItemBean itemBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setOrientation(2)
                .build();
        startTime = SystemClock.uptimeMillis();
        ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            //请求广告失败的回调
            @Override
            public void onError(int code, String message) {
                callbackOnError(AdErrorCode.fromTtError(code, message), false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                startTime = SystemClock.uptimeMillis();
                mAd = new ZpInnerInterstitialAdImplTtVideo(mConfigProvider.getAdPositionTag(), itemBean, ttFullScreenVideoAd);
                mAd.addCallback(mOuterLoader);
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (mAd != null) {
                            mAd.onAdImpressed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mAd != null) {
                            mAd.onAdClosed();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        if (mAd != null) {
                            mAd.onAdRewarded();
                        }
                    }

                    // Skipping is forwarded as its own event; the reward comes only from
                    // onVideoComplete.
                    @Override
                    public void onSkippedVideo() {
                        if (mAd != null) {
                            mAd.onAdVideoSkipped();
                        }
                    }
                });

                mAd.setPrepared(true);

                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * Returns false without any callback when the mediation config has not loaded;
     * startLoadingAsync then sets stat to failed and posts no timeout, and nothing is logged
     * through callbackOnError. Otherwise it loads a 600 by 600 image interstitial, reports it
     * loaded on onInterstitialLoad, and attaches no interaction listener.
     */
    private boolean loadTtmInterstitialAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        // SDK配置未加载完成时不发起请求
        if(!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        final com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setImageAdSize(600, 600)
                .build();
        // Built with the activity and the item id; the load callback wraps this same object.
        final TTInterstitialAd ttInterstitialAd = new TTInterstitialAd(activity, itemBean.getId());
        // 开启广告加载
        ttInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            // 广告加载成功回调
            @Override
            public void onInterstitialLoad() {
                mAd = new ZpInnerInterstitialAdImplTtmImage(mConfigProvider.getAdPositionTag(), itemBean, ttInterstitialAd);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            // 广告加载失败回调
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }


        });
        return true;
    }

    /**
     * Uses the same config gate as loadTtmInterstitialAd. Requests one native ad with the shared
     * TTVideoOption from VideoOptionUtil; a null or empty list is reported as AD_LIST_EMPTY rather
     * than NO_FILL, and the first ad is wrapped and reported loaded.
     */
    private boolean loadTtmInterstitialNativeAd(@NonNull final Context context, @NonNull final ItemBean itemBean) {
        // SDK配置未加载完成时不发起请求
        if(!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(VideoOptionUtil.getTTVideoOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .build();
        // 开启广告加载
        new TTUnifiedNativeAd(context, itemBean.getId()).loadAd(adSlot, new TTNativeAdLoadCallback() {
            // 广告加载成功回调
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                if(ads == null || ads.isEmpty()) {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                    return;
                }
                TTNativeAd ad = ads.get(0);

                mAd = new ZpInnerInterstitialAdImplTtmNative(mConfigProvider.getAdPositionTag(), itemBean, ad);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }


            // 广告加载失败回调
            @Override
            public void onAdLoadedFial(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Uses the same config gate; a null activity is also recorded as a do_sdk_load_failed
     * analytics event with layer and ad type and returns false. The wrapper is built in
     * onRewardVideoAdLoad, but loaded is reported only from onRewardVideoCached.
     */
    private boolean loadTtmRewardAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        // SDK配置未加载完成时不发起请求
        if(!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        if(activity == null) {
            HashMap value = new HashMap<>();
            value.put("layer", itemBean.getLayer());
            value.put("adType", itemBean.getAdTypeId());
            Analytics.getAnalytics().record("do_sdk_load_failed", value);
            return false;
        }

        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(false)
                .build();
        final com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(999)  //奖励的数量
                .setUserID("user123")
                .setOrientation(1)

                .build();


        final TTRewardAd rewardAd = new TTRewardAd(activity, itemBean.getId());
        // 开启广告加载
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // 广告加载成功，等视频缓存完成后再回调加载成功
                mAd = new ZpInnerRewardAdImplTtm(mConfigProvider.getAdPositionTag(), itemBean, rewardAd);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }

            // If this runs before onRewardVideoAdLoad has set mAd, nothing is reported from here.
            @Override
            public void onRewardVideoCached() {
                //缓存成功回调
                if(mAd != null) {
                    callbackOnLoaded(mAd, false);
                }
            }
        });
        return true;
    }

    /**
     * Uses the same config gate; unlike loadTtmRewardAd, loaded is reported straight from
     * onFullVideoAdLoad and the cache callback does nothing.
     */
    private boolean loadTtmFullVideoAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        // SDK配置未加载完成时不发起请求
        if(!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        final TTFullVideoAd ttFullVideoAd = new TTFullVideoAd(activity, itemBean.getId());

        com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setAdStyleType(1)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();

        // 加载全屏视频广告
        ttFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {

                mAd = new ZpInnerInterstitialAdImplTtmFullVideo(mConfigProvider.getAdPositionTag(), itemBean, ttFullVideoAd);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onFullVideoCached() {
                //全屏广告素材缓存完成回调
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Loads one self-rendered native ad with the app context. An empty list fails with
     * AD_LIST_EMPTY, and the first ad must pass AdUtils.checkEcpmLevel against the item or the
     * request fails with ERR_PRICE.
     */
    private void loadTxCustomAdAsync(@NonNull final ItemBean adConfigBean) {

        NativeUnifiedAD nad = new NativeUnifiedAD(AppProxy.getAppContext(), adConfigBean.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                if (ListUtils.isEmpty(ads)) {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                    return;
                }

                // Only the first ad of the list is checked and used.
                NativeUnifiedADData ad = ads.get(0);
                if (!AdUtils.checkEcpmLevel(adConfigBean, ad.getECPMLevel())) {
                    callbackOnError(AdErrorCode.ERR_PRICE, false);
                    return;
                }

                mAd = new ZpInnerInterstitialAdImplTxCustom(mConfigProvider.getAdPositionTag(), adConfigBean, ad);
                mAd.addCallback(mOuterLoader);
                mAd.setPrepared(true);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                callbackOnError(AdErrorCode.fromTxError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Download confirmation is skipped only when AdUtils reports direct download enabled;
        // otherwise the SDK default policy applies.
        nad.setDownAPPConfirmPolicy(AdUtils.getDirectDownloadEnabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        nad.setMinVideoDuration(1);
        nad.setMaxVideoDuration(60);
        nad.setVideoPlayPolicy(1);
        nad.setVideoADContainerRender(1);
        // Requests one ad, after the video length bounds and the play and render policies above
        // are set.
        nad.loadData(1);

    }

    /**
     * Loads an image interstitial. mAd is created before loadAD() because onADReceive reads the
     * ECPM level from the wrapper; a level that fails AdUtils.checkEcpmLevel ends the request with
     * ERR_PRICE.
     */
    private void loadTxImageAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, itemBean.getId(), new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // mAd here is the ZpInnerInterstitialAdImplTxImage assigned before loadAD(), so
                // the cast holds.
                if (!AdUtils.checkEcpmLevel(itemBean, ((ZpInnerInterstitialAdImplTxImage)mAd).getEcpmLevel())) {
                    // 价格未达到要求，按加载失败处理
                    callbackOnError(AdErrorCode.ERR_PRICE, false);
                    return;
                }
                mAd.setPrepared(true);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onADExposure() {
                // 广告展示回调
                if(mAd != null) {
                    // Exposure forwards both an impression and a reward.
                    mAd.onAdImpressed();
                    mAd.onAdRewarded();
                }
            }

            @Override
            public void onADClicked() {
                // 广告点击回调
                if(mAd != null) {
                    mAd.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // 无需处理此回调
            }

            @Override
            public void onADClosed() {
                // 广告关闭回调
                if(mAd != null) {
                    mAd.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                // 无需处理此回调
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onRenderSuccess() {
                // 无需处理此回调
            }

            @Override
            public void onRenderFail() {
                // 无需处理此回调
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError error) {
                callbackOnError(AdErrorCode.fromTxError(error.getErrorCode(), error.getErrorMsg()), false);
            }
        });

        // 视频配置
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 自动播放时不静音
                .setDetailPageMuted(false) // 详情页不静音
                .setAutoPlayPolicy(1)
                .build());

        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(60);

        // Created before loadAD() so onADReceive can read its ECPM level and pass it to
        // callbackOnLoaded.
        mAd = new ZpInnerInterstitialAdImplTxImage(mConfigProvider.getAdPositionTag(), itemBean, iad, activity);
        mAd.addCallback(mOuterLoader);

        iad.loadAD(); // 加载广告
    }

    /**
     * Loads a rewarded video with the app context. mAd is created before loadAD(), but the outer
     * loader is registered on it only in onADLoad, just before the load is reported.
     */
    private void loadTxRewardAd(final ItemBean itemBean) {
        final RewardVideoAD rewardVideoAD = new RewardVideoAD(AppProxy.getAppContext(), itemBean.getId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                // Exposure, not onADShow, is forwarded as the impression; the reward comes from
                // onReward, whose map is ignored.
                if (mAd != null) {
                    mAd.onAdImpressed();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (mAd != null) {
                    mAd.onAdRewarded();
                }
            }

            @Override
            public void onADClick() {
                if (mAd != null) {
                    mAd.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (mAd != null) {
                    mAd.onAdClosed();
                }
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                callbackOnError(AdErrorCode.fromTxError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        }, true);

        // Assigned after the SDK object is built but before loadAD(), so onADLoad finds it set.
        mAd = new ZpInnerRewardAdImplTxReward(mConfigProvider.getAdPositionTag(), itemBean, rewardVideoAD);

        rewardVideoAD.loadAD();
    }

    /**
     * Loads a full-screen interstitial video; mAd is created and given the outer loader before
     * loadFullScreenAD(), and onADReceive marks it prepared and reports it loaded.
     */
    private void loadTxVideoAd(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, itemBean.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if(mAd != null) {
                    mAd.setPrepared(true);
                    callbackOnLoaded(mAd, false);
                }
            }

            @Override
            public void onADExposure() {
                // 广告展示回调
                if(mAd != null) {
                    mAd.onAdImpressed();
                }
            }

            @Override
            public void onADClicked() {
                // 广告点击回调
                if(mAd != null) {
                    mAd.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // 无需处理此回调
            }

            @Override
            public void onADClosed() {
                // 广告关闭回调，视频未播完时视为跳过
                if(mAd != null) {
                    // mAd is the ZpInnerInterstitialAdImplTxVideo created before loading, so the
                    // cast holds.
                    if(!((ZpInnerInterstitialAdImplTxVideo) mAd).isVideoCompleted()) {
                        mAd.onAdVideoSkipped();
                    }
                    mAd.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                // 无需处理此回调
            }

            @Override
            public void onVideoCached() {
                // 视频素材缓存成功
            }

            @Override
            public void onRenderSuccess() {
                // 无需处理此回调
            }

            @Override
            public void onRenderFail() {
                // 无需处理此回调
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // Load failures keep the SDK code and message through fromTxError.
                AdErrorCode errorCode = AdErrorCode.fromTxError(adError.getErrorCode(), adError.getErrorMsg());
                callbackOnError(errorCode, false);
            }
        });

        // 视频配置
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 自动播放时不静音
                .setDetailPageMuted(false) // 详情页不静音
                .setAutoPlayPolicy(1)
                .build());

        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(60);

        mAd = new ZpInnerInterstitialAdImplTxVideo(mConfigProvider.getAdPositionTag(), itemBean, iad);
        mAd.addCallback(mOuterLoader);

        iad.loadFullScreenAD(); // 加载广告
    }

    /**
     * Returns false without a request when InitializeHelper's isToutiaoInited() is false.
     * Otherwise loads one rewarded video; the listener is attached before mAd is assigned, and
     * loaded is reported at once inside onLoad.
     */
    private boolean loadWnslRewardAd(Activity activity, final ItemBean itemBean) {
        if(!InitializeHelper.getInstance().isToutiaoInited()) { return false; }

        WNAdSlot adSlot = new WNAdSlot.Builder()
                .setSlotId(itemBean.getId())
                .setOrientation(1)
                .setUserId("user123")
                .setMediaExtra("media_extra")
                .build();
        WNAdSdk.getAdManager().loadRewardVideoAd(adSlot, new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callbackOnError(AdErrorCode.fromWnslError(code, message), false);
            }

            @Override
            public void onLoad(WNRewardVideoAd wnRewardVideoAd) {
                wnRewardVideoAd.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (mAd != null) {
                            mAd.onAdImpressed();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if(mAd != null) {
                            mAd.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if(mAd != null) {
                            mAd.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() { }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // A failed verification is forwarded as a skip instead of a reward.
                        if(rewardVerify) {
                            if(mAd != null) {
                                mAd.onAdRewarded();
                            }
                        }else{
                            if(mAd != null) {
                                mAd.onAdVideoSkipped();
                            }
                        }
                    }
                });

                mAd = new ZpInnerRewardAdImplWnslReward(mConfigProvider.getAdPositionTag(), itemBean, wnRewardVideoAd);
                mAd.setPrepared(true);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }
        });

        return true;
    }



    /**
     * Read only when startLoadingAsync posts the timeout, so it must be called before that; zero
     * or less disables the timeout.
     */
    void setTimeout(long timeoutValue) {
        mTimeoutValue = timeoutValue;
    }

    /**
     * Starts one request and returns whether it began. A null or finishing activity fails at once:
     * stat becomes failed, nothing is logged and itemBean stays unset. A true result means the SDK
     * call was issued; the outcome arrives later through the callbacks.
     */
    boolean startLoadingAsync(final Activity activity, @NonNull final ItemBean itemBean) {
        if (activity == null || activity.isFinishing()) {
            stat = ZpInnerInterstitialAdParalLoader.STAT_FAILED;
            return false;
        }
        boolean startOk = true;

        final String adType = itemBean.getAdTypeId();


        // Must be set before any load call, since callbackOnError reads it.
        this.itemBean = itemBean;
        // Every request that passes the activity check is logged, including ones whose type is
        // unknown or whose loader returns false.
        AdReporter.logAdRequest(itemBean.getId(), mConfigProvider.getAdPositionTag(), adType, itemBean.getLayer(),
                itemBean.getShowType(), mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
        // A null adType would throw from the string switch. Several type strings share one loader;
        // for the types whose loader returns a boolean, that result becomes startOk.
        switch (adType) {
            case "tt_im": //穿山甲插屏 静图
                 loadTtImageAd(activity, itemBean);
                break;

            case "tt_iv": //穿山甲插屏 视频
                 loadTtVideoAd(itemBean);
                break;
            case "tt_rw": //穿山甲激励视频
                 loadTtRewardAd(itemBean);
                break;
            case "ks_rwn": //快手sdk自渲染
            case "ks_nc_da1":
            case "ks_nc_fs":
                loadKsCustom(itemBean);
                break;

            case "ks_iv": //快手sdk视频
                 loadKsVideo(itemBean);
                break;
            case "ks_im": //快手sdk静图
                 loadKsImageAd(activity, itemBean);
                break;
            case "ks_rw":
                loadKsRewardAd(itemBean);
                break;
            case "mtg_rw1":
                loadMtgRewardAd(activity, itemBean);
                break;

            case "wnsl_rw":
                startOk = loadWnslRewardAd(activity, itemBean);
                break;

            case "ks_dw_fs": //快手draw视频
                loadKsDrawAd(activity, itemBean);
                break;

            case "tt_dw_fs": //穿山甲draw视频
                loadTtDrawAd(activity, itemBean);
                break;

            case "tx_iv": //广点通插屏 视频
                 loadTxVideoAd(activity, itemBean);
                break;

            case "tx_im":  //广点通插屏 静图
            case "tx_im3":
                 loadTxImageAd(activity, itemBean);
                break;

            case "tx_rw":
            case "tx_rw2":
                loadTxRewardAd(itemBean);
                break;

            case "tx_nc_da1":  //优量汇插屏 自渲染1
            case "tx_nc_fs":  //优量汇插屏 自渲染3
            case "tx_rwn":
                 loadTxCustomAdAsync(itemBean);
                break;
            case "sig_rw": //sigmob平台
                startOk = loadSigmobRewardAd(activity, itemBean);
                break;
            case "ttm_im": { //穿山甲bidding静图插屏
                startOk = loadTtmInterstitialAd(activity, itemBean);
                break;
            }
            case "ttm_iv": { //穿山甲bidding FullVideo视频
                startOk = loadTtmFullVideoAd(activity, itemBean);
                break;
            }
            case "ttm_nf":
            case "ttm_rwn": { //穿山甲bidding native 插屏
                 startOk = loadTtmInterstitialNativeAd(activity, itemBean);
                break;
            }
            case "ttm_rw": { //穿山甲bidding rewardAd 激励
                 startOk = loadTtmRewardAd(activity, itemBean);
                break;
            }
            // An unknown type starts nothing and calls no callback; the only signs are the false
            // return and the failed stat.
            default:
                startOk = false;
                break;
        }

        // With the default 1500 ms, a request started at uptime 10000 is checked at 11500. The
        // runnable is not removed when the load ends; it acts only if stat is still loading when
        // it runs.
        if (startOk && mTimeoutValue > 0) {
            startTime = SystemClock.uptimeMillis();
            // postAtTime works on the uptimeMillis time base, so the target is the current uptime
            // plus mTimeoutValue.
            mTimeoutHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // A request that has already loaded or failed is left alone; otherwise
                    // bTimeout is set before the outer loader is told, and any later result is
                    // still forwarded with bTimeout true.
                    if(stat == ZpInnerInterstitialAdParalLoader.STAT_LOADING) {
                        bTimeout = true;
                        mOuterLoader.callbackOnTimeout(ZpInnerInterstitialAdParalLoaderInnerLoader.this.hashCode(), false);
                    }
                }
            }, SystemClock.uptimeMillis() + mTimeoutValue);
        }
        // The state is written after the switch and after the timeout post, unless a load callback
        // that fired synchronously inside a load call already set 103 or 104; the timeout then
        // finds the request finished.
        if (stat == ZpInnerInterstitialAdParalLoader.STAT_IDLE) {
            stat = startOk ? ZpInnerInterstitialAdParalLoader.STAT_LOADING : ZpInnerInterstitialAdParalLoader.STAT_FAILED;
        }
        return startOk;
    }

    private String getAdType(int adTypeCode) {
        return "";
    }
}
