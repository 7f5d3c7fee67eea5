/*
 * Loads one native ad from one of several ad SDKs for a single request item and reports the
 * outcome to an owning parallel loader. startLoadingAsync logs the request, picks a
 * provider-specific load method from the item's ad type id, then starts an optional main-thread
 * timeout and marks the loader as loading. On success each provider path wraps the first returned
 * ad in an ad object, registers the outer loader as that ad's callback, and reports through
 * callbackOnLoaded; failures go through callbackOnError. Both set the shared state and pass this
 * object's hashCode, so the outer loader can tell its inner loaders apart. The timeout flag is
 * carried with later load and error callbacks.
 */
package com.privitro.new1;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.VideoOptionUtil;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;

import ads.events.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one request at a time: itemBean, stat, bTimeout and the ad fields all
 * describe the most recent startLoadingAsync call, so a new call on the same instance overwrites
 * them.
 */
class ZpInnerNativeAdParalLoaderInnerLoader {

    private static final String TAG = "";
    private static final boolean DEBUG = false;
    /**
     * Used as the initial mTimeoutValue, in milliseconds, because that value is added to
     * SystemClock.uptimeMillis() when the timer is posted.
     */
    private static final long DEFAULT_TIMEOUT = 1500L;

    /**
     * Keyed by placement id; a NativeExpressAD built on the first request for an id is kept and
     * reused by later requests for the same id on this instance.
     */
    private final Map<String, NativeExpressAD> mTxAdLoaderMap = new HashMap<>();
    private final Map<String, NativeExpressAD2> mTxAdV2LoaderMap = new HashMap<>();

    /**
     * Receives every load, error and timeout notification, and is also attached as a callback to
     * each created ad so that later ad events reach it directly.
     */
    private final ZpInnerNativeAdParalLoader mOuterLoader;
    /**
     * Supplies the position tag, chance key and chance value used in reporting, plus the accepted
     * ad sizes in dp passed to the providers.
     */
    private final INativeAdRequestConfigProvider mConfigProvider; // not null

    private long mTimeoutValue = DEFAULT_TIMEOUT; //default timeout value:1.5s
    /**
     * Bound to the main looper, so the timeout check runs on the main thread whichever thread
     * called startLoadingAsync.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the timeout runnable; once true it is forwarded with any later load or error
     * callback and logged with failures, so a late result can be told apart from one that arrived
     * in time.
     */
    boolean bTimeout; //超时标志
    ItemBean itemBean;//内层加载的 ItemBean
    /**
     * Moves from IDLE to LOADING after dispatch, then to LOADED or FAILED from the callbacks; the
     * timeout runnable acts only while it is still LOADING.
     */
    int stat = ZpInnerNativeAdParalLoader.STAT_IDLE;//内层加载项状态

    ZpInnerNativeAdParalLoaderInnerLoader(@NonNull ZpInnerNativeAdParalLoader outerLoader, @NonNull INativeAdRequestConfigProvider configProvider, int layer) {
        mOuterLoader = outerLoader;
        mConfigProvider = configProvider;
        this.layer = layer;
    }

    /**
     * update callback timeout value, zero to disable callback on timeout, less than zero to disable
     *
     * @param timeoutValue
     */
    void setTimeout(long timeoutValue) {
        // Read only when startLoadingAsync posts its timer, so a change affects the next request
        // and never a timer that is already posted.
        this.mTimeoutValue = timeoutValue;
    }

    /**
     * try to start ad loading
     *
     * @param itemBean load native ad option
     * @return true once loading has started
     */
    boolean startLoadingAsync(@NonNull final ItemBean itemBean) {
        // The ad type id alone selects the provider path below; the itemBean field is assigned
        // before dispatch because callbackOnError reads it, and the load methods call it directly
        // when their setup fails.
        final String loaderType = itemBean.getAdTypeId();
        this.itemBean = itemBean;
        // The request is logged before the type is checked, so an unknown type still produces a
        // request log entry even though the switch then throws.
        AdReporter.logAdRequest(itemBean.getId()
            , mConfigProvider.getAdPositionTag()
            , loaderType
            , itemBean.getLayer()
            , itemBean.getShowType()
            , mConfigProvider.getChanceKey()
            , mConfigProvider.getChanceValue());
        final Application application = AppProxy.getApplication();

        // Several ids share one load method; for the ttm ids the boolean chooses the express
        // style, which is true only for "ttm_ne".
        switch (loaderType) {
            case "bd_nc_d":
            case "bd_nc_l":
            case "bd_nc_n":
            case "bd_nc_lb":
                loadBDCustomAdAsync(application, itemBean);
                break;
            case "tt_ne":
            case "toutiaonative":
                loadTtExpressAdAsync(application, itemBean);
                break;
            case "tx_ne":
            case "tx_ne2":
                loadTxExpressAdAsync(application, itemBean);
                break;
            case "tx_nc_d_1":
            case "tx_nc_l_1":
            case "tx_nc_mb":
            case "tx_nc_fl":
            case "tx_nc_draw1":
            case "tx_bn_150":
            case "tx_pm":
                loadTxCustomAdAsync(application, itemBean);
                break;
            case "ks_nc_d_1":
            case "ks_nc_l_1":
            case "ks_nc_1":
            case "ks_nc_mb":
            case "ks_nc_fl":
            case "ks_nc_draw1":
            case "ks_bn_150":
            case "ks_pm":
                loadKsAdAsync(application, itemBean);
                break;
            case "ks_dw_d":
            case "ks_dw_f":
                loadKsDrawAd(application, itemBean);
                break;
            case "tt_dw_d":
            case "tt_dw_f":
                loadTtDrawAd(application, itemBean);
                break;
            case "ttm_n_d":
            case "ttm_bn_150":
            case "ttm_pm":
                loadTtmNativeAd(application, itemBean, false);
                break;
            case "ttm_ne":
                loadTtmNativeAd(application, itemBean, true);
                break;
            case "tt_bne_150":
                loadTtBannerExpressAd(application, itemBean);
                break;
            default:
                // Thrown before the timer is scheduled and before stat changes, so for an unknown
                // type stat stays IDLE and no timeout or outer callback ever fires.
                throw new IllegalArgumentException(layer + " ==> Unknown request type");
        }
        //开始超时计时
        if (mTimeoutValue > 0) {
            // The deadline is uptime plus mTimeoutValue; with the default 1500 ms, a request
            // started at uptime 10000 ms is checked at 11500 ms. A zero or negative value skips
            // the timer entirely.
            startTime = SystemClock.uptimeMillis();
            mTimeoutHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The timeout fires only if no result has arrived yet; a result that comes
                    // after it still reaches the outer loader, now carrying bTimeout as true.
                    if (stat == ZpInnerNativeAdParalLoader.STAT_LOADING) {
                        bTimeout = true;
                        mOuterLoader.callbackOnTimeout(ZpInnerNativeAdParalLoaderInnerLoader.this.hashCode(), false);
                    }
                }
            }, SystemClock.uptimeMillis() + mTimeoutValue);
        }
        // Set after the provider call is issued, unless a callback inside the call already set
        // 103 or 104; then the timeout runnable finds the request finished and stays silent.
        if (stat == ZpInnerNativeAdParalLoader.STAT_IDLE) {
            stat = ZpInnerNativeAdParalLoader.STAT_LOADING;
        }
        return true;
    }

    /**
     * Express native ads from TTAdSdk: the load callback renders the ad, and success is reported
     * only after rendering, through TtExpressCallbackWrapper, which acts as both the load listener
     * and the interaction listener.
     */
    private void loadTtExpressAdAsync(@NonNull Context application, @NonNull final ItemBean itemBean) {
        TTAdNative ttAdNative;
        try {
            // If the SDK manager cannot create a loader, the failure is reported with the
            // exception attached and no request is made.
            ttAdNative = TTAdSdk.getAdManager().createAdNative(application); //每次创建？
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION.addException(e), false);
            return;
        }
        // The express view size comes from the config provider in dp; the image size of 640 by 320
        // and the ad count of one are fixed.
        ttAdNative.loadNativeExpressAd(new AdSlot.Builder()
            .setCodeId(itemBean.getId())
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(mConfigProvider.getAdRequestAcceptedAdWidthInDp(), mConfigProvider.getAdRequestAcceptedAdHeightInDp())
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .build()
            , new TtExpressCallbackWrapper(itemBean)
        );
    }

    /**
     * Loads through TTMediationAdSdk; if its configuration has not loaded yet, the request fails
     * at once with ERR_CONFIG instead of calling the SDK.
     */
    private void loadTtmNativeAd(@NonNull final Context application, @NonNull final ItemBean itemBean, boolean expressAd) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            callbackOnError(AdErrorCode.ERR_CONFIG, false);
            return;
        }
        // Express requests use style 1 with the provider's accepted width and height; other
        // requests use style 2, a width from DimenUtils.getAdWidthDp(0) and a fixed height of 320.
        com.bytedance.msdk.api.AdSlot slot = new com.bytedance.msdk.api.AdSlot.Builder()
            .setTTVideoOption(VideoOptionUtil.getTTVideoOption())
            .setAdStyleType(expressAd ? 1 : 2)
            .setImageAdSize(expressAd ? mConfigProvider.getAdRequestAcceptedAdWidthInDp() : DimenUtils.getAdWidthDp(0)
                , expressAd ? mConfigProvider.getAdRequestAcceptedAdHeightInDp() : 320)
            .setAdCount(1)
            .build();
        // A new TTUnifiedNativeAd is made for each request; only the first ad in the returned list
        // is used, and a null or empty list becomes AD_LIST_EMPTY.
        TTUnifiedNativeAd adAgent = new TTUnifiedNativeAd(application, itemBean.getId());
        adAgent.loadAd(slot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    final TTNativeAd ttNativeAd = ads.get(0);
                    mAd = new ZpInnerNativeAdImplTtmNative(mConfigProvider.getAdPositionTag(), itemBean, ttNativeAd);
                    mAd.addCallback(mOuterLoader);
                    callbackOnLoaded(mAd, false);
                } else {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                }
            }

            // The provider's error code and message are mapped to an AdErrorCode through
            // fromTtError.
            @Override
            public void onAdLoadedFial(AdError adError) {
                callbackOnError(AdErrorCode.fromTtError(adError.code, adError.message), false);
            }
        });
    }

    /**
     * Banner express ads are wrapped and wired when the load callback arrives, but are counted as
     * loaded only after render succeeds; a render failure is reported as an error with the
     * provider's code and message.
     */
    private void loadTtBannerExpressAd(@NonNull Context application, @NonNull final ItemBean itemBean) {
        TTAdNative ttAdNative;
        try {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(application); //每次创建？
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION.addException(e), false);
            return;
        }

        ttAdNative.loadBannerExpressAd(new AdSlot.Builder()
            .setCodeId(itemBean.getId())
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(mConfigProvider.getAdRequestAcceptedAdWidthInDp(), mConfigProvider.getAdRequestAcceptedAdHeightInDp())
            .build()
            , new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    callbackOnError(AdErrorCode.fromTtError(i, s), false);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    //callback error if list are empty, or callback loaded
                    if (list != null && !list.isEmpty()) {
                        final TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        mAd = new ZpInnerNativeAdImplTtBanner(mConfigProvider.getAdPositionTag(), itemBean, ttNativeExpressAd);
                        mAd.addCallback(mOuterLoader);
                        // The ad object and its outer-loader callback are set up before render, so
                        // clicks and impressions reported by this listener can be forwarded to it.
                        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                mAd.onAdClicked();
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                mAd.onAdImpressed();
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                callbackOnError(AdErrorCode.fromTtError(i, s), false);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                callbackOnLoaded(mAd, false);
                            }
                        });
                        // render is called after the listener is set, so onRenderSuccess or
                        // onRenderFail decides the reported outcome.
                        ttNativeExpressAd.render();
                    } else {
                        callbackOnError(AdErrorCode.NO_FILL, false);
                    }
                }
            });


    }

    /**
     * Draw-style express ads sized by the provider's draw dimensions; as with banners, loaded is
     * reported from onRenderSuccess, and an empty list gives NO_FILL.
     */
    private void loadTtDrawAd(@NonNull Context application, @NonNull final ItemBean itemBean) {
        TTAdNative ttAdNative;
        try {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(application); //每次创建？
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION.addException(e), false);
            return;
        }

        ttAdNative.loadExpressDrawFeedAd(new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setExpressViewAcceptedSize(mConfigProvider.getDrawAdAcceptedWithInDp(), mConfigProvider.getDrawAdAcceptedHeightInDp())
                .setAdCount(1)
                .build()
            , new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    callbackOnError(AdErrorCode.fromTtError(i, s), false);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    //callback error if list are empty, or callback loaded
                    if (list != null && !list.isEmpty()) {
                        final TTNativeExpressAd ttNativeExpressAd = list.get(0);
                        // Applied before the ad is wrapped and rendered, so the setting is in
                        // place for the whole life of the ad object.
                        ttNativeExpressAd.setCanInterruptVideoPlay(true);
                        mAd = new ZpInnerNativeAdImplTtDraw(mConfigProvider.getAdPositionTag(), itemBean, ttNativeExpressAd);
                        mAd.addCallback(mOuterLoader);
                        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                if (mAd != null) {
                                    mAd.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                if (mAd != null) {
                                    mAd.onAdImpressed();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {
                                // A render failure here is reported as UNKNOWN_EXCEPTION; the
                                // provider's message and code are not carried over.
                                callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                callbackOnLoaded(mAd, false);
                            }
                        });
                        ttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                            @Override
                            public void onVideoLoad() {
                                //ignore video callback
                            }

                            // A video error after the ad object exists counts as a show failure on
                            // that ad rather than a load error; only when there is no ad object
                            // does the request fail.
                            @Override
                            public void onVideoError(int i, int i1) {
                                if (mAd != null) {
                                    mAd.onAdShowFailed();
                                } else {
                                    callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                                }
                            }

                            @Override
                            public void onVideoAdStartPlay() {
                                //ignore video callback
                            }

                            @Override
                            public void onVideoAdPaused() {
                                //ignore video callback
                            }

                            @Override
                            public void onVideoAdContinuePlay() {
                                //ignore video callback
                            }

                            @Override
                            public void onProgressUpdate(long l, long l1) {
                                //ignore video callback
                            }

                            @Override
                            public void onVideoAdComplete() {
                                //ignore video callback
                            }

                            @Override
                            public void onClickRetry() {
                                //ignore video callback
                            }
                        });
                        ttNativeExpressAd.render();
                    } else {
                        callbackOnError(AdErrorCode.NO_FILL, false);
                    }
                }
            });
    }

    /**
     * Draw ads from KsAdSDK are reported loaded as soon as the list arrives, with no render step;
     * the interaction listener is attached right after that report.
     */
    private void loadKsDrawAd(@NonNull Context application, @NonNull final ItemBean itemBean) {
        final KsScene scene;
        try {
            // The placement id must parse as a long; for example, an id of "abc" makes
            // Long.valueOf throw, which is reported as UNKNOWN_EXCEPTION without the exception
            // attached.
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId()))
                .adNum(1)
                .build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errorCode, String adnErrorMsg) {
                callbackOnError(AdErrorCode.fromKsError(errorCode, adnErrorMsg), false);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list != null && !list.isEmpty()) {
                    final KsDrawAd ksDrawAd = list.get(0);
                    mAd = new ZpInnerNativeAdImplKsDraw(mConfigProvider.getAdPositionTag(), itemBean, ksDrawAd);
                    mAd.addCallback(mOuterLoader);
                    callbackOnLoaded(mAd, false);
                    // Clicks and impressions go to the wrapped ad; a video play error becomes a
                    // show failure on that ad, or a request error when no ad object exists.
                    ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mAd != null) {
                                mAd.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (mAd != null) {
                                mAd.onAdImpressed();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            //ignore video callback
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            //ignore video callback
                        }

                        @Override
                        public void onVideoPlayError() {
                            if (mAd != null) {
                                mAd.onAdShowFailed();
                            } else {
                                callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            //ignore video callback
                        }

                        @Override
                        public void onVideoPlayResume() {
                            //ignore video callback
                        }
                    });
                } else {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                }
            }
        });
    }

    /**
     * Native ads from KsAdSDK, reported loaded directly from the load callback; the placement id
     * is parsed the same way as in loadKsDrawAd.
     */
    private void loadKsAdAsync(@NonNull Context application, @NonNull final ItemBean itemBean) {
        final KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(itemBean.getId()))
                .build();
        } catch (Exception e) {
            callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
            return;
        }
        // The ad count is set on the built scene here, whereas the draw path sets it through the
        // builder; either way one ad is requested.
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                callbackOnError(AdErrorCode.fromKsError(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    final KsNativeAd ksNativeAd = list.get(0);
                    mAd = new ZpInnerNativeAdImplKsCustom(mConfigProvider.getAdPositionTag(), itemBean, ksNativeAd);
                    mAd.addCallback(mOuterLoader);
                    callbackOnLoaded(mAd, false);
                } else {
                    callbackOnError(AdErrorCode.NO_FILL, false);
                }
            }
        });
    }

    /**
     * Self-rendered ads through NativeUnifiedAD: the first returned ad is accepted only if its
     * ECPM level passes AdUtils.checkEcpmLevel for this item; otherwise the request fails with
     * ERR_PRICE.
     */
    private void loadTxCustomAdAsync(@NonNull Context application, @NonNull final ItemBean itemBean) {
        final NativeADUnifiedListener proxyAdListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && !list.isEmpty()) {
                    final NativeUnifiedADData ad = list.get(0);
                    if (!AdUtils.checkEcpmLevel(itemBean, ad.getECPMLevel())) {
                        // 不满足最低ecpm，忽略
                        callbackOnError(AdErrorCode.ERR_PRICE, false);
                    } else {
                        mAd = new ZpInnerNativeAdImplTxCustom(mConfigProvider.getAdPositionTag(), itemBean, ad);
                        mAd.addCallback(mOuterLoader);
                        callbackOnLoaded(mAd, false);
                    }
                } else {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                callbackOnError(AdErrorCode.fromTxError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        };

        // The listener is defined first because the loader takes it in its constructor;
        // loadData(1) then requests one ad.
        final NativeUnifiedAD adLoader = new NativeUnifiedAD(application, itemBean.getId(), proxyAdListener);
        // When AdUtils reports direct download as enabled, app downloads skip the confirmation
        // step; otherwise the SDK's default policy applies.
        adLoader.setDownAPPConfirmPolicy(AdUtils.getDirectDownloadEnabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        // Limits the accepted video ad duration to the range 1 to 300, as passed to the SDK.
        adLoader.setMinVideoDuration(1);
        adLoader.setMaxVideoDuration(300);
        adLoader.loadData(1);
    }

    /**
     * Express ads through NativeExpressAD, rendered in TxExpressCallbackWrapper before success is
     * reported.
     */
    private void loadTxExpressAdAsync(@NonNull Context application, @NonNull final ItemBean itemBean) {
        // On a cache hit, the existing loader and its TxExpressCallbackWrapper, which holds the
        // ItemBean from the first request for that id, are reused, and only loadAD is called
        // again.
        NativeExpressAD nativeExpressAD = mTxAdLoaderMap.get(itemBean.getId());
        if (nativeExpressAD == null) {
            // Full width and automatic height let the SDK size the express view itself.
            nativeExpressAD = new NativeExpressAD(application, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), itemBean.getId(), new TxExpressCallbackWrapper(itemBean));
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 详情页静音按钮的初始状态为非静音
                .build());
            nativeExpressAD.setDownAPPConfirmPolicy(AdUtils.getDirectDownloadEnabled() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
            mTxAdLoaderMap.put(itemBean.getId(), nativeExpressAD);
        }
        // load next ad
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads feed ads with BaiduNativeManager and reports the first returned ad; onNativeFail and
     * onNoAd both map the provider's code and message through fromBdError.
     */
    private void loadBDCustomAdAsync(@NonNull Context application, @NonNull final ItemBean itemBean) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppProxy.getApplication().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // 使用百度外部渲染需要实现BaiduNativeManager.FeedAdListener
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(application, itemBean.getId(), true, 5000);
        baiduNativeManager.setCacheVideoOnlyWifi(false);
        baiduNativeManager.loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is reported as AD_LIST_EMPTY; the wrapped ad is stored in
                // mBDAd, not mAd.
                if (list != null && list.size() > 0) {
                    final NativeResponse ad = list.get(0);
                    mBDAd = new ZpInnerNativeAdImplBDCustom(mConfigProvider.getAdPositionTag(), itemBean, ad);
                    mBDAd.addCallback(mOuterLoader);
                    callbackOnLoaded(mBDAd, false);
                } else {
                    callbackOnError(AdErrorCode.AD_LIST_EMPTY, false);
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                callbackOnError(AdErrorCode.fromBdError(i, s), false);
            }

            @Override
            public void onVideoDownloadSuccess() {
                //ignore video callback
            }

            // A video download failure after the ad is wrapped counts as a show failure on that
            // ad; before that, it fails the request.
            @Override
            public void onVideoDownloadFailed() {
                if (mBDAd != null) {
                    mBDAd.onAdShowFailed();
                } else {
                    callbackOnError(AdErrorCode.UNKNOWN_EXCEPTION, false);
                }
            }

            @Override
            public void onLpClosed() {
                //ignore callback
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                callbackOnError(AdErrorCode.fromBdError(errorCode, message), false);
            }
        });
    }

    /**
     * Shared by the anonymous callbacks of whichever load path ran last; the TT express and TX
     * express wrappers keep their own mAd instead.
     */
    private ZpInnerNativeAdImpl mAd;
    /**
     * Used only by the feed path in loadBDCustomAdAsync.
     */
    private ZpInnerNativeAdImpl mBDAd;

    /**
     * Marks the request failed, logs the failure with the error, the layer and the timeout flag,
     * then tells the outer loader, passing loadOnCallbackThread through unchanged.
     */
    private void callbackOnError(@NonNull AdErrorCode errorCode, boolean loadOnCallbackThread) {
        stat=ZpInnerNativeAdParalLoader.STAT_FAILED;
        AdReporter.logAdFailedWithTimeout(itemBean.getId()
            , mConfigProvider.getAdPositionTag()
            , itemBean.getAdTypeId()
            , layer
            , itemBean.getShowType()
            , mConfigProvider.getChanceKey()
            , mConfigProvider.getChanceValue()
            , errorCode.toString(),bTimeout);
        // this.hashCode() is the same id the timeout runnable passes, so the outer loader sees one
        // identity per inner loader.
        mOuterLoader.callbackOnError(this.hashCode(), errorCode, loadOnCallbackThread,bTimeout);
    }

    /**
     * Marks the request loaded and flags the ad as prepared before the outer loader is told, so
     * the ad it receives is already marked prepared.
     */
    private void callbackOnLoaded(@NonNull INativeAd ad, boolean loadOnCallbackThread) {
        stat=ZpInnerNativeAdParalLoader.STAT_LOADED;
        ad.setPrepared(true);
        mOuterLoader.callbackOnLoaded(this.hashCode(), ad, loadOnCallbackThread, false,bTimeout);
    }

    private long startTime;

    /**
     * Serves first as the load listener and then, once an ad arrives, as that ad's interaction
     * listener, so the ad object created in onNativeExpressAdLoad is the one that clicks and
     * impressions reach. All its results pass true for loadOnCallbackThread.
     */
    private class TtExpressCallbackWrapper implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
        private final ItemBean mItemBean;
        /**
         * Set in onNativeExpressAdLoad before render is called; the render and interaction
         * callbacks that use it follow that call.
         */
        private ZpInnerNativeAdImplTT mAd;

        TtExpressCallbackWrapper(@NonNull ItemBean itemBean) {
            mItemBean = itemBean;
        }

        @Override
        public void onAdClicked(View view, int i) {
            mAd.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int i) {
            mAd.onAdImpressed();
        }

        @Override
        public void onRenderFail(View view, @Nullable String s, int i) {
            // The render error's code and message are attached to RENDER_FAILED as extra data.
            callbackOnError(AdErrorCode.RENDER_FAILED.addExtraCode(i, s), true);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            callbackOnLoaded(mAd, true);
        }

        @Override
        public void onError(int i, @NonNull String s) {
            callbackOnError(AdErrorCode.fromTtError(i, s), true);
        }

        /**
         * Only the first ad is wrapped; the wrapper registers itself as that ad's interaction
         * listener before render, so onRenderSuccess or onRenderFail settles the outcome.
         */
        @Override
        public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
            if (list != null && !list.isEmpty()) {
                final TTNativeExpressAd nativeExpressAd = list.get(0);
                mAd = new ZpInnerNativeAdImplTT(mConfigProvider.getAdPositionTag(), mItemBean, nativeExpressAd);
                mAd.addCallback(mOuterLoader);
                nativeExpressAd.setExpressInteractionListener(this);
                nativeExpressAd.render();
            } else {
                callbackOnError(AdErrorCode.AD_LIST_EMPTY, true);
            }
        }
    }

    /**
     * Listener for a cached NativeExpressAD; the ad object is created only on render success, so
     * exposure, click and close callbacks forward to the ad from the most recent successful
     * render.
     */
    private class TxExpressCallbackWrapper implements NativeExpressAD.NativeExpressADListener {
        private final ItemBean mItemBean;
        private ZpInnerNativeAdImpl mAd;

        TxExpressCallbackWrapper(@NonNull ItemBean itemBean) {
            mItemBean = itemBean;
        }

        @Override
        public void onNoAD(@NonNull com.qq.e.comm.util.AdError adError) {
            callbackOnError(AdErrorCode.fromTxError(adError.getErrorCode(), adError.getErrorMsg()), true);
        }

        /**
         * A load only triggers render of the first view; success is reported from onRenderSuccess,
         * not here.
         */
        @Override
        public void onADLoaded(@Nullable List<NativeExpressADView> list) {
            if (list != null && !list.isEmpty()) {
                final NativeExpressADView adView = list.get(0);
                adView.render();
            } else {
                callbackOnError(AdErrorCode.AD_LIST_EMPTY, true);
            }
        }

        @Override
        public void onRenderFail(@Nullable NativeExpressADView adView) {
            callbackOnError(AdErrorCode.RENDER_FAILED, true);
        }

        /**
         * Wraps the rendered view and reports it loaded with loadOnCallbackThread set to true, as
         * every result of this wrapper does.
         */
        @Override
        public void onRenderSuccess(@NonNull NativeExpressADView adView) {
            mAd = new ZpInnerNativeAdImplTX(mConfigProvider.getAdPositionTag(), mItemBean, adView);
            mAd.addCallback(mOuterLoader);
            callbackOnLoaded(mAd, true);
        }

        @Override
        public void onADExposure(@NonNull NativeExpressADView nativeExpressADView) {
            mAd.onAdImpressed();
        }

        @Override
        public void onADClicked(@NonNull NativeExpressADView nativeExpressADView) {
            mAd.onAdClicked();
        }

        @Override
        public void onADClosed(@NonNull NativeExpressADView nativeExpressADView) {
            mAd.onAdClosed();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            //ignore callback
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            //ignore callback
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            //ignore callback
        }
    }

    /**
     * Given at construction; used in failure logs and in the unknown-type exception message,
     * whereas the request log uses itemBean.getLayer().
     */
    private int layer; //加载层级
}
