/*
 * Loads one splash ad from one of several ad SDKs for a parallel outer loader and reports the
 * outcome back to it. startLoadingAsync logs the request and picks a load method by the item's ad
 * type id. It then arms a main-thread timeout and moves the stat field from idle to loading or
 * failed. Each load method wraps the SDK's ad in a ZpInnerSplashAdImpl subclass stored in mAd and
 * subscribes the outer loader to it. Its SDK callbacks end in callbackOnLoaded or callbackOnError,
 * which set stat and forward to the outer loader keyed by this object's hashCode, while show-time
 * listeners forward impression, click and close events through mAd.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdErrorCode;
import com.privitro.new1.ZpInnerIAdRequestConfigProvider;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.VideoOptionUtil;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashADListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import ads.events.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of a single request: stat is written by startLoadingAsync, the callbacks and
 * read by the timer, bTimeout by the timer, and itemBean and mAd by the load path. Calling
 * startLoadingAsync again overwrites itemBean and mAd and posts a second timer.
 */
class ZpInnerSplashAdParalLoaderInnerLoader {

    private static final String TAG = null;
    private static final boolean DEBUG = false;
    /**
     * Default wait in milliseconds, i.e. 1.5 seconds, before a request still loading is reported
     * as timed out.
     */
    private static final long DEFAULT_TIMEOUT = 1500;

    private final ZpInnerSplashAdParalLoader mOuterLoader;
    private final ZpInnerIAdRequestConfigProvider mConfigProvider;
    /**
     * Created lazily by loadTtExpressAdAsync on first use and reused by later calls on this
     * instance.
     */
    private TTAdNative mTtAdNative;
    /**
     * Wrapper for the current request's ad; SDK listeners read it to forward impression, click and
     * close events, and each such forward is skipped while it is null.
     */
    private ZpInnerSplashAdImpl mAd;

    /**
     * Read when the timer is posted; zero or a negative value disables the timer entirely.
     */
    private long mTimeoutValue = DEFAULT_TIMEOUT;
    /**
     * Bound to the main looper, so the timeout check runs on the main thread whichever thread
     * posts it.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable; once true, every later loaded or error report carries it
     * to the outer loader and into the failure log.
     */
    boolean bTimeout;

    private long startTime;
    /**
     * Package-visible request state: STAT_IDLE until startLoadingAsync sets loading or failed,
     * then loaded or failed from a callback.
     */
    int stat = ZpInnerSplashAdParalLoader.STAT_IDLE;
    ItemBean itemBean;
    /**
     * Layer given at construction; used only in the failure log, while the request log uses
     * itemBean.getLayer().
     */
    private int layer;


    /**
     * Stores the outer loader that receives every result and the provider of position tag and
     * chance key and value used in logs and wrappers; no loading starts here.
     */
    ZpInnerSplashAdParalLoaderInnerLoader(@NonNull ZpInnerSplashAdParalLoader outerLoader,
                                          @NonNull ZpInnerIAdRequestConfigProvider provider, int layer) {
        this.mOuterLoader = outerLoader;
        this.mConfigProvider = provider;
        this.layer = layer;
    }


    /**
     * Marks the wrapper prepared and tells the outer loader, by this loader's hashCode, that the
     * request succeeded, with bTimeout showing whether the timer had already fired.
     */
    private void callbackOnLoaded(@NonNull final ISplashAd ad, boolean background) {
        stat = ZpInnerSplashAdParalLoader.STAT_LOADED;
        ad.setPrepared(true);
        mOuterLoader.callbackOnLoaded(hashCode(), ad, false, false, bTimeout);
    }


    /**
     * Sets stat to failed, logs the failure with the stored itemBean and the constructor's layer,
     * then notifies the outer loader; itemBean must already be set, which startLoadingAsync does
     * before any load method runs.
     */
    private void callbackOnError(@NonNull AdErrorCode error, boolean background) {
        stat = ZpInnerSplashAdParalLoader.STAT_FAILED;
        AdReporter.logAdFailedWithTimeout(itemBean.getId(),
                mConfigProvider.getAdPositionTag(), itemBean.getAdTypeId(), layer,
                itemBean.getShowType(),
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue(),
                error.toString(), bTimeout);
        mOuterLoader.callbackOnError(hashCode(), error, false, bTimeout);
    }


    /**
     * Affects only later startLoadingAsync calls, since the value is read when the timer is
     * posted.
     */
    void setTimeout(long timeout) {
        this.mTimeoutValue = timeout;
    }

    /**
     * Returns false when the request could not be started; then no timer is posted and no error
     * callback comes from here. Returns true when a load was started or its failure was already
     * reported through callbackOnError.
     */
    boolean startLoadingAsync(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        // A missing or finishing activity fails before anything is logged or stored, so itemBean
        // is left as it was.
        if (activity == null || activity.isFinishing()) {
            stat = ZpInnerSplashAdParalLoader.STAT_FAILED;
            return false;
        }

        final String requestType = itemBean.getAdTypeId();
        boolean bSuccess = true;

        // Stored before the switch because callbackOnError reads it and several loaders can report
        // failure synchronously inside it.
        this.itemBean = itemBean;
        // 事件跟踪
        AdReporter.logAdRequest(itemBean.getId(),
                mConfigProvider.getAdPositionTag(), requestType,
                itemBean.getLayer(), itemBean.getShowType(),
                mConfigProvider.getChanceKey(), mConfigProvider.getChanceValue());
        // An unrecognised ad type id throws after the request has already been logged; a null id
        // throws NullPointerException from the string switch.
        switch (requestType) {
            case "tx_se":
                loadTxExpressAdAsync(activity, itemBean);
                break;
            case "tx_s_nc":
                loadTxCustomAdAsync(AppProxy.getContext(), itemBean);
                break;
            case "ttm_sn":
                bSuccess = loadTtmSplashNativeAd(activity, itemBean);
                break;
            case "ttm_s":
                bSuccess = loadTtmSplashAd(activity, itemBean);
                break;
            case "tt_sn":
                loadTtExpressAdAsync(activity, itemBean);
                break;
            //kuaishou
            case "ks_se_2":
                // A false result here means the scene or load manager could not be built; the
                // error is reported directly and bSuccess stays true, so the timer is still posted
                // but finds stat at 104.
                if (!loadKsExpressAdAsync(itemBean))
                    callbackOnError(AdErrorCode.NO_FILL, false);
                break;
            case "ks_s_nc":
                loadKsCustom(itemBean);
                break;
            case "mtg_s1":
                bSuccess = loadMtgSplashAd(activity, itemBean);
                break;
            case "sig_s":
                bSuccess = loadSigmobSplashAd(activity, itemBean);
                break;
            default:
                throw new IllegalArgumentException("Unknown request type");
        }

        // Example: with the default 1500 posted at uptime 10000, the runnable runs at about 11500
        // and reports a timeout only if stat is still loading then.
        if (bSuccess && mTimeoutValue > 0) {
            startTime = SystemClock.uptimeMillis();
            mTimeoutHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The runnable is not removed on a result, so it still runs after success or
                    // failure but then does nothing.
                    if (stat == ZpInnerSplashAdParalLoader.STAT_LOADING) {
                        bTimeout = true;
                        // The SDK request keeps running; a later success or failure is still
                        // forwarded, now with bTimeout true.
                        mOuterLoader.callbackOnTimeout(ZpInnerSplashAdParalLoaderInnerLoader.this.hashCode(), false);
                    }
                }
            }, SystemClock.uptimeMillis() + mTimeoutValue);
        }
        // Set after the switch, unless a callback already fired synchronously during the switch
        // and set 103 or 104, which stays.
        if (stat == ZpInnerSplashAdParalLoader.STAT_IDLE) {
            stat = bSuccess ? ZpInnerSplashAdParalLoader.STAT_LOADING : ZpInnerSplashAdParalLoader.STAT_FAILED;
        }
        return bSuccess;
    }


    /**
     * Wraps the handler into mAd before preLoad, so load and show callbacks find it set; load
     * success reports the existing wrapper, and load and show failures pass -1 and -2 respectively
     * to fromMtgError.
     */
    private boolean loadMtgSplashAd(Activity activity, ItemBean item) {
        MBSplashHandler mtgSplash = new MBSplashHandler(activity, item.getPmId(), item.getId());
        // This SDK-side load timeout of 3000 ms is separate from, and longer than, this loader's
        // default 1500 ms timer.
        mtgSplash.setLoadTimeOut(3000);
        mtgSplash.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int i) {
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onLoadFailed(String s, int i) {
                callbackOnError(AdErrorCode.fromMtgError(-1, s), false);
            }
        });
        mtgSplash.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                if (mAd != null)
                    mAd.onAdImpressed();
            }

            @Override
            public void onShowFailed(String s) {
                // Goes through the same error path as a load failure, so stat becomes failed even
                // after an earlier successful load.
                callbackOnError(AdErrorCode.fromMtgError(-2, s), false);
            }

            @Override
            public void onAdTick(long l) {
            }

            @Override
            public void onAdClicked() {
                if (mAd != null)
                    mAd.onAdClicked();
            }

            @Override
            public void onDismiss(int i) {
                if (mAd != null)
                    mAd.onAdClosed();
            }
        });
        mAd = new ZpInnerSplashAdImplMtg(mConfigProvider.getAdPositionTag(), item, mtgSplash);
        mAd.addCallback(mOuterLoader);
        // Called last so the listeners, mAd and the outer loader's subscription are in place
        // before any result can arrive.
        mtgSplash.preLoad();
        return true;
    }

    /**
     * Follows the same order as the handler-based loader: the ad object is built with its
     * listener, wrapped into mAd and subscribed before loadAdOnly starts the request.
     */
    private boolean loadSigmobSplashAd(Activity activity, ItemBean item) {

        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(
                item.getId(), null, null);
        splashAdRequest.setDisableAutoHideAd(true); //禁用自动隐藏
        splashAdRequest.setFetchDelay(30);
        WindSplashAD windSplashAD = new WindSplashAD(activity, splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
                callbackOnError(AdErrorCode.fromSigmobError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                if (mAd != null)
                    mAd.onAdImpressed();
            }

            @Override
            public void onSplashAdClicked() {
                if (mAd != null)
                    mAd.onAdClicked();
            }

            @Override
            public void onSplashClosed() {
                if (mAd != null)
                    mAd.onAdClosed();
            }
        });
        mAd = new ZpInnerSplashAdImplSigmob(mConfigProvider.getAdPositionTag(), item, windSplashAD);
        mAd.addCallback(mOuterLoader);
        windSplashAD.loadAdOnly();
        return true;
    }


    /**
     * Returns false with no callback when the mediation config has not loaded, which
     * startLoadingAsync turns into a failed stat and no timer. mAd stays null until the success
     * callback builds the wrapper.
     */
    private boolean loadTtmSplashAd(Activity activity, final ItemBean item) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        // Asks for a portrait image size of 1080 by 1920 pixels.
        com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build();

        com.bytedance.msdk.api.splash.TTSplashAd splashAd =
                new com.bytedance.msdk.api.splash.TTSplashAd(activity, item.getId());
        splashAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The wrapper is created only on success, subscribed to the outer loader, and then
                // reported as loaded.
                mAd = new ZpInnerSplashAdImplTtm(mConfigProvider.getAdPositionTag(), item, splashAd);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onSplashAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }

            @Override
            public void onAdLoadTimeout() {
                // An SDK load timeout is reported as NO_FILL here, not as TIME_OUT.
                callbackOnError(AdErrorCode.NO_FILL, false);
            }
        }, 3500);
        return true;
    }


    /**
     * Loads one mediation native ad to show as a splash; like the full-screen variant it returns
     * false with no callback when the mediation config is not ready.
     */
    private boolean loadTtmSplashNativeAd(@NonNull final Context context, @NonNull final ItemBean itemBean) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        // Width comes from DimenUtils for index 0 and height is fixed at 320; one ad is requested,
        // matching the list.get(0) below.
        com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
                .setTTVideoOption(VideoOptionUtil.getTTVideoOption()) //设置广告视频播放设置
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1) //在这里不应该设置大于1的情况, 否则需要自行处理
                .build();

        /** 广告构造 */
        TTUnifiedNativeAd unifiedNativeAd = new TTUnifiedNativeAd(context, itemBean.getId());
        /** 广告加载 */
        unifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // A null or empty list counts as a failure, so no wrapper is built around a
                // missing ad.
                if (list == null || list.isEmpty()) {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                    return;
                }

                TTNativeAd ad = list.get(0);
                mAd = new ZpInnerSplashAdImplTtmNative(mConfigProvider.getAdPositionTag(), itemBean, ad);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }
        });
        return true;
    }


    /**
     * Has no return value: each failure, including failing to create the TTAdNative, goes through
     * callbackOnError, so startLoadingAsync treats this branch as started.
     */
    private void loadTtExpressAdAsync(@NonNull final Context context, @NonNull final ItemBean itemBean) {
        // A failed creation leaves the field null, so the next request on this instance tries
        // again.
        if (mTtAdNative == null) {
            try {
                mTtAdNative = TTAdSdk.getAdManager().createAdNative(context);
            } catch (Exception e) {
                callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION.addException(e), false);
                return;
            }
        }

        AdSlot adSlot = new AdSlot.Builder()
                //代码位Id
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTtAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            @SuppressWarnings("all")
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromTtError(i, s), false);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // The SDK's own timeout maps to TIME_OUT here, unlike the mediation loader, which
                // maps its timeout to NO_FILL.
                callbackOnError(AdErrorCode.TIME_OUT, false);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(@Nullable TTSplashAd ttSplashAd) {
                // A null ad is treated as no fill instead of being wrapped.
                if (ttSplashAd == null) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }

                // Skip and natural end of the countdown both call onAdClosed, so the outer loader
                // sees a single close path for either.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (mAd != null)
                            mAd.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (mAd != null)
                            mAd.onAdImpressed();
                    }

                    @Override
                    public void onAdSkip() {
                        if (mAd != null)
                            mAd.onAdClosed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (mAd != null)
                            mAd.onAdClosed();
                    }
                });
                // Wrapped, subscribed and reported only after the interaction listener is attached
                // to the SDK ad.
                mAd = new ZpInnerSplashAdImplTT(mConfigProvider.getAdPositionTag(), itemBean, ttSplashAd);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }
        }, 3500);
    }


    /**
     * Returns false with nothing reported when the id is not numeric or the load manager is
     * missing; the caller then reports NO_FILL itself. Otherwise the result arrives only through
     * the callback.
     */
    private boolean loadKsExpressAdAsync(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            // The item id must parse as a long; an id such as "abc" makes Long.valueOf throw
            // NumberFormatException, which is caught here.
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            return false;
        }
        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            return false;
        }

        KsLoadManager.SplashScreenAdListener callback = new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                // The item id is appended to the SDK message, so the logged error names the
                // requested slot.
                callbackOnError(AdErrorCode.fromKsError(i, s + " " + itemBean.getId()), false);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                if (ksSplashScreenAd == null) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }

                // Passed into the wrapper's constructor below rather than registered on the SDK ad
                // here.
                KsSplashScreenAd.SplashScreenAdInteractionListener listener =
                        new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            // Besides forwarding the click, each click shows a long toast on the
                            // application context.
                            @Override
                            public void onAdClicked() {
                                if (mAd != null)
                                    mAd.onAdClicked();
                                //toast to alert user
                                Toast.makeText(AppProxy.getContext(),
                                        "正在处理，请稍候，\n您也可以点右上角【跳过】", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onAdShowError(int code, String extra) {
                                // Once a wrapper exists a show error is treated as a close;
                                // without one it is reported as a load failure.
                                if (mAd != null) {
                                    mAd.onAdClosed();
                                } else {
                                    callbackOnError(AdErrorCode.fromKsError(code, extra), false);
                                }
                            }

                            @Override
                            public void onAdShowStart() {
                                if (mAd != null)
                                    mAd.onAdImpressed();
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {
                            }

                            // End of play and skip both end in onAdClosed.
                            @Override
                            public void onAdShowEnd() {
                                if (mAd != null)
                                    mAd.onAdClosed();
                            }

                            @Override
                            public void onSkippedAd() {
                                if (mAd != null)
                                    mAd.onAdClosed();
                            }
                        };

                mAd = new ZpInnerSplashAdImplKS(mConfigProvider.getAdPositionTag(), itemBean, ksSplashScreenAd, listener);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }
        };
        // The request is asynchronous; this method returns true right after starting it.
        loadManager.loadSplashScreenAd(scene, callback);
        return true;
    }

    /**
     * Unlike the express variant, every failure here goes through callbackOnError: a non-numeric
     * id maps to UNKNOWN_EXCEPTION and a missing load manager to TT_INIT_FAILED plus an analytics
     * event.
     */
    private void loadKsCustom(ItemBean itemBean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId())).build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        // One ad is requested, and only the first element of the returned list is used.
        scene.setAdNum(1);
        KsLoadManager manager = KsAdSDK.getLoadManager();

        if (manager == null) {
            callbackOnError(AdErrorCode.TT_INIT_FAILED, false);
            // Records layer and ad type id under do_ad_sdk_error after the error has already been
            // forwarded to the outer loader.
            Map<String, Object> params = new HashMap<>();
            params.put("layer", itemBean.getLayer());
            params.put("ad_type_id", itemBean.getAdTypeId());
            Analytics.getAnalytics().record("do_ad_sdk_error", params);
            return;
        }
        manager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromKsError(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                    return;
                }
                KsNativeAd ad = list.get(0);
                mAd = new ZpInnerSplashAdImplKsCustom(mConfigProvider.getAdPositionTag(), itemBean, ad);
                mAd.addCallback(mOuterLoader);
                callbackOnLoaded(mAd, false);
            }
        });
    }


    /**
     * The wrapper is built around the SDK listener and assigned to mAd before fetchAd starts the
     * request, so the listener's cast of mAd in onADLoaded finds this wrapper.
     */
    private void loadTxExpressAdAsync(@NonNull final Activity activity, @NonNull final ItemBean itemBean) {
        mAd =
                new ZpInnerSplashAdImplTX(activity, mConfigProvider.getAdPositionTag(), itemBean,
                        new SplashADListener() {
                            @Override
                            public void onADDismissed() {
                                if (mAd != null)
                                    mAd.onAdClosed();
                            }

                            @Override
                            public void onADPresent() {
                                if (mAd != null) {
                                    mAd.onAdImpressed();
                                }
                            }

                            @Override
                            public void onADClicked() {
                                if (mAd != null)
                                    mAd.onAdClicked();
                            }

                            @Override
                            public void onADTick(long l) {
                            }

                            @Override
                            public void onADExposure() {
                            }

                            @Override
                            public void onADLoaded(long l) {
                                // 广告数据已加载
                                ZpInnerSplashAdImplTX ad = (ZpInnerSplashAdImplTX) mAd;
                                // Rejects the ad with ERR_PRICE when AdUtils.checkEcpmLevel
                                // refuses its eCPM level for the item; mAd stays set but is
                                // neither subscribed nor reported loaded.
                                if (!AdUtils.checkEcpmLevel(itemBean, ad.getEcpmLevel())) {
                                    callbackOnError(AdErrorCode.ERR_PRICE, false);
                                    return;
                                }
                                // The outer loader is subscribed to the wrapper only once the
                                // price check passes.
                                ad.addCallback(mOuterLoader);
                                callbackOnLoaded(mAd, false);
                            }

                            @Override
                            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                                callbackOnError(AdErrorCode.fromTxError(adError.getErrorCode(),
                                        adError.getErrorMsg()), false);
                            }
                        });
        ((ZpInnerSplashAdImplTX) mAd).fetchAd();
    }


    /**
     * Gets the application context from startLoadingAsync rather than the activity; the price
     * check runs before any wrapper is built, so a rejected ad leaves mAd untouched.
     */
    @MainThread
    private void loadTxCustomAdAsync(@NonNull final Context context, @NonNull final ItemBean itemBean) {
        NativeUnifiedAD adLoader = new NativeUnifiedAD(
                context, itemBean.getId(),
                new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        // A null or empty list is reported as AD_LIST_EMPTY and no wrapper is
                        // built.
                        if (list == null || list.isEmpty()) {
                            callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                            return;
                        }

                        NativeUnifiedADData ad = list.get(0);
                        if (!AdUtils.checkEcpmLevel(itemBean, ad.getECPMLevel())) {
                            callbackOnError(AdErrorCode.ERR_PRICE, false);
                            return;
                        }
                        mAd = new ZpInnerSplashAdImplTxCustom(
                                mConfigProvider.getAdPositionTag(), itemBean, ad);
                        mAd.addCallback(mOuterLoader);
                        callbackOnLoaded(mAd, false);
                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {
                        callbackOnError(AdErrorCode.fromTxError(
                                adError.getErrorCode(), adError.getErrorMsg()), false);
                    }
                });

        adLoader.setMinVideoDuration(1);
        adLoader.setMaxVideoDuration(300);
        // Download confirmation is skipped only when AdUtils reports direct download enabled;
        // otherwise the SDK default policy applies.
        adLoader.setDownAPPConfirmPolicy(
                AdUtils.getDirectDownloadEnabled()
                        ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        adLoader.setVideoPlayPolicy(1);
        adLoader.setVideoADContainerRender(1);
        // Requests one ad, matching the use of only the first list element in onADLoaded.
        adLoader.loadData(1);
    }
}
