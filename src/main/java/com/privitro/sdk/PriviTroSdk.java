/*
 * Static entry point of the SDK. initSdk runs once: it fixes the application context and debug
 * logging, initializes the shared SdkIniter and publishes it to BaseAdHelper.initer, which ad
 * loads call before each request. The load methods pass requests to one helper per ad kind. Config
 * queries first call updateConfigWhenDirty so they read current settings. Apk retrieval runs on a
 * lazily started background thread, and show reports go to a replaceable IDoAdReporter.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.RetrievalApkHelper;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.initialize.InitializeHelper;
import com.privitro.stat.AdStat;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.utils.ExWindowUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.storage.KvStorage;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.rallebex.lib.app_proxy.utils.LogConfig;
import com.rallebex.lib.app_proxy.utils.RuntimeInfo;

import ads.events.ContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Set;

@Keep
public class PriviTroSdk {

    /**
     * The same instance is published to BaseAdHelper.initer, so config refreshes from here and
     * from ad loads share one object.
     */
    private static SdkIniter helper = new SdkIniter();

    private static SubRewardHelper rewardHelper = new SubRewardHelper();

    private static SubSplashHelper splashHelper = new SubSplashHelper();

    private static SubInterstitialHelper interstitialHelper = new SubInterstitialHelper();

    private static SubNativeHelper subNativeHelper = new SubNativeHelper();

    static String SDK_TAG = "DO_SDK";


    /**
     * Set once by initSdk; gates the debug logging here and in DoAdCreateListenerAdapterWraper.
     */
    static boolean SDK_DEBUG = false;

    /**
     * Volatile so a thread reading it outside the synchronized initSdk sees the final write.
     */
    private static volatile boolean inited = false;


    private static final int DO_RETRIEVAL = 1;

    /**
     * Runs on the retrieval thread's looper, so RetrievalApkHelper.selectApkFile runs off the
     * calling thread, one message at a time.
     */
    private static final class DoHandler extends Handler {
        public DoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DO_RETRIEVAL) {
                RetrievalApksAdapter adapter = (RetrievalApksAdapter) msg.obj;
                RetrievalApkHelper.selectApkFile(AppProxy.getApplication(), adapter);
            }
        }
    }

    private static Handler retrievalHandler;

    @Keep
    public static boolean cEnable() {
        return AdUtils.configEnable();
    }

    @Keep
    public static boolean enable() {
        return AdUtils.bAdEnabled();
    }


    @Keep
    public static String getAdId(String placement, int type, Set<String> skipIds) {
        return AdUtils.getAdId(placement, type, skipIds);
    }

    /**
     * The interval is never below 5: a missing position bean gives 0 and then 5, while a
     * configured 12 stays 12.
     */
    @Keep
    public static int getGap(String position) {
        helper.updateConfigWhenDirty();
        ParameterBean bean = ParametersConfig.getPositionParameterBean(position);
        int fkGap = bean != null ? bean.getFkFeedAdInterval() : 0;
        return Math.max(5, fkGap);
    }

    @Keep
    public static String getId(String idStr) {
        helper.updateConfigWhenDirty();
        ItemBean bean = AdUtils.getItemBean(idStr);
        return bean != null ? bean.getId() : null;
    }

    /**
     * Synchronized on the class like the other retrieval methods; any read or parse exception
     * yields null rather than throwing.
     */
    public synchronized static Set<RetrievalApkHelper.ApkFileInfo> getNewRetrievalApksSet() {
        try {
            String setStr = KvStorage.getDefaultAd().getString("inner_newer_apk_file_info_set", "");
            return new GsonBuilder().create().fromJson(setStr, new TypeToken<Set<RetrievalApkHelper.ApkFileInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized static Set<RetrievalApkHelper.ApkFileInfo> getOldRetrievalApksSet() {
        try {
            String setStr = KvStorage.getDefaultAd().getString("inner_apk_file_info_set", "");
            return new GsonBuilder().create().fromJson(setStr, new TypeToken<Set<RetrievalApkHelper.ApkFileInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static IDoAdReporter getReport() {
        return iReport;
    }

    /**
     * Returns null when there is no id or the id holds a malformed percent escape; otherwise the
     * UTF-8 decoded id.
     */
    @Keep
    public static String getUrlAdId(String placement, int type, Set<String> skipIds) {
        String str = AdUtils.getAdId(placement, type, skipIds);
        if (str != null) {
            try {
                return URLDecoder.decode(str, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }


    /**
     * Same as the full initSdk with loop, log and OAID switched on.
     */
    @Keep
    public synchronized static void initSdk(Application application, String userId, boolean debug) {
        initSdk(application, userId, debug, true, true, true);
    }

    @Keep
    public static boolean isExternalAdsEnabledAnytime(int adType) {
        return ExWindowUtils.isExternalAdsEnabledAnytime(adType);
    }

    @Keep
    public static boolean isKsInited() {
        return InitializeHelper.getInstance().isKsSdkInited();
    }

    @Keep
    public static boolean isKsSdkInited() {
        return InitializeHelper.getInstance().isKsSdkInited();
    }

    @Keep
    public static boolean isTtInited() {
        return InitializeHelper.getInstance().isToutiaoInited();
    }

    @Keep
    @MainThread
    public static void loadBanner(Context ctx, String position, String adId, DoAdCreateListenerAdapter<IDoNativeAd> adapter) {

        // Banner width comes from DimenUtils.getAdWidthDp(20) and is passed to loadAd with a
        // height of 180.
        int w = DimenUtils.getAdWidthDp(20);
        subNativeHelper.loadAd(position, w, 180, w, 0, adId, adapter);
    }


    @Keep
    @MainThread
    public static void loadInterstitial(@NonNull Activity activity, @NonNull String position, @NonNull String adId, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> adapter) {
        interstitialHelper.loadAd(activity, position, adId, adapter);
    }


    @Keep
    @MainThread
    public static void loadNative(Context ctx, String position, int width, String adId, DoAdCreateListenerAdapter<IDoNativeAd> adapter) {
        // Passes the width for both size and x, with height and y set to 0.
        subNativeHelper.loadAd(position, width, 0, width, 0, adId, adapter);
    }

    @Keep
    @MainThread
    public static void loadReward(Activity activity, String position, String adId, @Nullable DoAdCreateListenerAdapter<IDoRewardAd> adapter) {
        rewardHelper.loadRewardAd(activity, position, adId, adapter);
    }


    @Keep
    @MainThread
    public static void loadSplash(Activity activity, ViewGroup container, TextView skipView, DoAdCreateListenerAdapter<IDoSplashAd> adapter) {
        splashHelper.loadSplashAd(activity, container, skipView, adapter);
    }

    @Keep
    public static void recordAdsShow(int type) {
        ExWindowUtils.recordAdsShow(type);
    }

    /**
     * Synchronized so only one HandlerThread is ever created; later calls queue onto it, and
     * adapters are handled in the order sent.
     */
    public synchronized static void retrievalApksInInnerFile(RetrievalApksAdapter adapter) {
        if (retrievalHandler == null) {
            final HandlerThread thread = new HandlerThread("retrieval_thread");
            thread.start();
            retrievalHandler = new DoHandler(thread.getLooper());
        }
        if (retrievalHandler != null) {
            Message message = Message.obtain(retrievalHandler, DO_RETRIEVAL);
            message.obj = adapter;
            message.sendToTarget();
        }
    }

    @Keep
    public static ItemBean selectItemBean(@NonNull List<ItemBean> itemBeans) {
        return AdUtils.selectItemBean(itemBeans);
    }


    @Keep
    public static void setApiEnabled(Boolean enabled) {
        AdUtils.setApiEnabled(enabled);
    }


    /**
     * Rejecting null keeps getReport non-null at all times.
     */
    @Keep
    public static void setReport(IDoAdReporter iReport) {
        if (iReport == null) {
            throw new NullPointerException("report must not null");
        }
        PriviTroSdk.iReport = iReport;
    }

    /**
     * Used until setReport replaces it.
     */
    @NonNull
    private static IDoAdReporter iReport = new DefaultDoAdReporter();

    /**
     * Refreshes config first; the placement check runs before AdUtils.checkSplash, and a failing
     * placement returns false without it.
     */
    @Keep
    @MainThread
    public static boolean splashEnable() {
        helper.updateConfigWhenDirty();
        boolean r = AdStat.checkPlacementShow(ParametersConfig.splashConfigs, "Splash");
        if (!r) {
            if (SDK_DEBUG) {
                KittLog.log(SDK_TAG, "Prepare ==> Placement Not satisfied");
            }
            return false;
        }
        boolean ret = AdUtils.checkSplash();
        if (SDK_DEBUG) {
            KittLog.log(SDK_TAG, "ad Enable ==> " + ret);
        }
        return ret;
    }

    @Keep
    @MainThread
    public static void loadNative(Context ctx, String position, String adId, int w, int h, int x, int y, DoAdCreateListenerAdapter<IDoNativeAd> adapter) {

        subNativeHelper.loadAd(position, w, h, x, y, adId, adapter);
    }


    @Keep
    public synchronized static void initSdk(Application application, String userId, boolean debug, boolean loop, boolean isLog, boolean isOAid) {
        // A second call, even with different arguments, does nothing; the first debug and
        // OAID choices stay.
        if (inited) {
            return;
        }
        try {
            // Prefers the application AppProxy already holds; if reading it throws, the given
            // application is used and also set on AppProxy.
            ContextHolder.context = AppProxy.getApplication();
        } catch (Exception e) {
            ContextHolder.context = application;
            AppProxy.setApplication(application);
        }

        SDK_DEBUG = debug;

        // With debug off, logs are intercepted; with debug on, they are detailed.
        KittLog.setConfig(new LogConfig() {

            @Override
            public boolean intercept() {
                return !debug;
            }

            @Override
            public boolean detail() {
                return debug;
            }

        });

        // Initialization happens before the helper is published to BaseAdHelper and before inited
        // is set, so a load that starts later gets an initialized helper.
        helper.pInit(userId, loop, isLog, isOAid);
        BaseAdHelper.initer = helper;

        inited = true;

        if (SDK_DEBUG) {
            KittLog.log(SDK_TAG, "initSdk finish " + inited +  "  " + ContextHolder.context + "  " + RuntimeInfo.describe() + "  " + application);
        }
    }
}
