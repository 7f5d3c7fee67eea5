/*
 * Starts each third-party ad SDK named in a vendor list and remembers which ones it has started. A
 * single lazily created instance, held by InitializeHelperHolder, owns the started flags and the
 * Baidu id list, so repeated initSdk calls skip vendors already marked as started. Toutiao alone
 * is started asynchronously: its init is posted to the main thread, and bToutiaoIniting blocks a
 * second start until the SDK calls back. Mintegral and WanNuoSiLi are used only when their SDK
 * classes are found at class load time.
 */
package com.privitro.initialize;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.common.bean.VendorBean;
import com.privitro.sdk.TTMAdManagerHolder;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class InitializeHelper {

    private static final String TAG = null;

    private static final boolean DEBUG = false;

    /**
     * These Class.forName probes run once, when this class loads; a false value makes initSdk skip
     * that vendor.
     */
    public static final boolean MTG_SUPPORT = findClassByClassName("com.mbridge.msdk.out.MBridgeSDKFactory");

    public static final boolean WANNUOSILI_SUPPORT = findClassByClassName("com.wannuosili.sdk.WNAdSdk");

    private Handler mMainHandler;
    /**
     * Set to the id picked in the latest Baidu start; null until Baidu starts with a usable id.
     */
    private String BaiDuSsId;
    /**
     * Every Baidu id seen so far, without duplicates, ordered by when each was last added.
     */
    private List<String> bdAppIdList;
    /**
     * True from the moment a Toutiao start is queued until the SDK reports success or failure.
     */
    private boolean bToutiaoIniting;
    private boolean bBaiduInited;
    private boolean bGdtInited;
    private boolean bKsSdkInited;
    private boolean bwnInited;

    private boolean bMtgInited;

    /**
     * Holds the id of the last WXSdk entry seen; null until one arrives.
     */
    public static String wxAppId;

    /**
     * Returns true only when the named class can be loaded, and false on ClassNotFoundException.
     */
    private static boolean findClassByClassName(String className) {
        boolean support;
        try {
            Class.forName(className);
            support = true;
        } catch (ClassNotFoundException e) {
            support = false;
        }
        return support;
    }

    public String getBaiDuSsId() {
        return BaiDuSsId;
    }

    public List<String> getBaiduIdList() {
        return bdAppIdList;
    }

    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialization makes
     * that happen once, even across threads.
     */
    public static final InitializeHelper getInstance() {

        return InitializeHelperHolder.INSTANCE;
    }

    /**
     * Collects up to three non-empty ids from the entry, records them, picks one at random and
     * starts the SDK with it. No started flag guards this, so every Baidu entry in every initSdk
     * call builds and inits a new config.
     */
    private void initBaiduSdk(VendorBean.VendorListBean vendorBean) {
        if (vendorBean == null) {
            return;
        }
        String appId = vendorBean.getAppId();
        String appId1 = vendorBean.getAppId1();
        String appId2 = vendorBean.getAppId2();
        List<String> appIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(appId)) {
            appIdList.add(appId);
        }

        if (!TextUtils.isEmpty(appId1)) {
            appIdList.add(appId1);
        }

        if (!TextUtils.isEmpty(appId2)) {
            appIdList.add(appId2);
        }

        // With no usable id the SDK is not started and Baidu is not marked as inited.
        if (appIdList.size() == 0) {
            return;
        }

        // Ids build up across calls; an id already in the list is not added again.
        bdAppIdList.removeAll(appIdList);
        // E.g. a list of [a, b] with new ids [b, c] becomes [a] after removeAll and [a, b, c]
        // after addAll.
        bdAppIdList.addAll(appIdList);

        // 随机选用一个 appId
        appId = appIdList.get(new Random().nextInt(appIdList.size()));
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // getBaiDuSsId reports this choice, which can differ between calls when the entry sets
        // more than one id.
        BaiDuSsId = appId;

        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0).build())
                .build(AppProxy.getContext());
        config.init();
        bBaiduInited = true;

        // App配置权限
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
    }

    /**
     * A throwing init is logged and leaves bKsSdkInited false, so the next initSdk call with a
     * Kuaishou entry tries again. A null entry throws inside the try and is handled the same way.
     */
    private void initKuaishouSdk(VendorBean.VendorListBean vendorBean) {

        try {
            KsAdSDK.init(AppProxy.getContext(), new SdkConfig.Builder()
                    .appId(vendorBean.getAppId())
                    .appName(vendorBean.getAppName())
                    .showNotification(true)
                    .debug(false).build());
            bKsSdkInited = true;
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
    }

    /**
     * Uses the entry's token as the app key. No flag guards this, so each Sigmob entry starts the
     * SDK again.
     */
    private void initSigmobSdk(VendorBean.VendorListBean vendorBean) {
        // 初始化SDK
        WindAds ad = WindAds.sharedAds();
        String appId = vendorBean.getAppId();
        String appKey = vendorBean.getToken();
        WindAdOptions options = new WindAdOptions(appId, appKey, false);
        ad.startWithOptions(AppProxy.getContext(), options);
    }

    /**
     * Passes the entry's id and name to TTMAdManagerHolder, with no started flag, as with Sigmob.
     */
    private void initTTMSdk(VendorBean.VendorListBean vendorBean) {
        TTMAdManagerHolder.init(AppProxy.getContext(), vendorBean.getAppId(), vendorBean.getAppName());
    }

    private void initToutiaoSdk(VendorBean.VendorListBean vendorConfig) {

        // 在主线程中初始化
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                try {

                    // The direct download network types come from AdUtils when the task runs, not
                    // when it is posted, with an empty array when direct download is off.
                    TTAdSdk.init(AppProxy.getContext(),
                            new TTAdConfig.Builder()
                                    .appId(vendorConfig.getAppId())
                                    .useTextureView(false)
                                    .appName(vendorConfig.getAppName())
                                    .titleBarTheme(1)
                                    .allowShowNotify(true)
                                    .allowShowPageWhenScreenLock(true)
                                    .debug(false)
                                    .directDownloadNetworkType(AdUtils.getDirectDownloadEnabled() ? new int[] {4, 5, 3} : new int[] {})
                                    .supportMultiProcess(false)
                                    .build(),
                            new TTAdSdk.InitCallback() {
                                @Override
                                public void success() {
                                    // Either outcome clears the in-flight flag; isToutiaoInited
                                    // then asks the SDK whether the start actually succeeded.
                                    bToutiaoIniting = false;
                                }

                                @Override
                                public void fail(int code, String msg) {
                                    bToutiaoIniting = false;
                                }
                            });
                } catch (Exception e) {
                    KittLog.e(TAG, "Unknown error when initializing TTAdSdk", e);
                }
            }
        };

        // Posting means TTAdSdk.init runs later on the main thread, so this method returns before
        // Toutiao has started, even when called from the main thread.
        mMainHandler.post(initTask);
    }

    /**
     * Walks the list in order and starts each vendor by its name, and unknown names match no case
     * and are skipped. The list must be non-null, and a null vendor name makes the String switch
     * throw NullPointerException, which ends the loop.
     */
    public void initSdk(List<VendorBean.VendorListBean> vendorList) {
        for (VendorBean.VendorListBean vendorListBean : vendorList) {
            final String vendorName = vendorListBean.getVendorName();
            switch (vendorName) {
                case "Toutiao":
                    // Both checks are needed: isToutiaoInited covers a start that has finished,
                    // and bToutiaoIniting one that is still queued or running.
                    if (!isToutiaoInited() && !bToutiaoIniting) {
                        bToutiaoIniting = true;
                        initToutiaoSdk(vendorListBean);
                    }
                    break;
                case "Kuaishou":
                    if (!bKsSdkInited) {
                        initKuaishouSdk(vendorListBean);
                    }
                    break;
                case "Tencent":
                    if (!bGdtInited) {
                        // An empty id leaves bGdtInited false, so a later entry with an id can
                        // still start Tencent.
                        String gdtAppId = vendorListBean.getAppId();
                        if (!TextUtils.isEmpty(gdtAppId)) {
                            GDTADManager.getInstance().initWith(AppProxy.getContext(), gdtAppId);
                            bGdtInited = true;
                        }
                    }
                    break;
                case "Baidu":
                    initBaiduSdk(vendorListBean);
                    break;
                case "Sigmob":
                    initSigmobSdk(vendorListBean);
                    break;
                case "WXSdk":
                    wxAppId = vendorListBean.getAppId();
                    break;
                case "TTMSdk":
                    initTTMSdk(vendorListBean);
                    break;
                case "Mintegral":
                    // bMtgInited is set as soon as init is called, and the listener methods are
                    // empty, so the outcome of the init is not tracked.
                    if (MTG_SUPPORT && !bMtgInited) {
                        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                        Map<String, String> configurationMap = sdk.getMBConfigurationMap(vendorListBean.getAppId(), vendorListBean.getToken());
                        sdk.init(configurationMap, AppProxy.getContext(), new SDKInitStatusListener() {
                            @Override
                            public void onInitSuccess() {

                            }

                            @Override
                            public void onInitFail() {

                            }
                        });
                        bMtgInited = true;
                    }
                    break;
                case "WanNuoSiLi":
                    if (WANNUOSILI_SUPPORT && !bwnInited) {

                        WNAdConfig wnAdConfig = new WNAdConfig.Builder()
                                .setAppId(vendorListBean.getAppId())
                                .setDebug(false)
                                .setContext(AppProxy.getContext())
                                .build();

                        WNAdSdk.initialize(wnAdConfig);
                        // The flag is set only after initialize returns; if initialize throws, the
                        // flag stays false and the exception leaves initSdk.
                        bwnInited = true;
                    }
                    break;
            }
        }
    }

    public boolean isBaiduInited() {
        return bBaiduInited;
    }

    public boolean isKsSdkInited() {
        return bKsSdkInited;
    }

    /**
     * Asks TTAdSdk directly, so this reports true only once the SDK itself has finished a
     * successful init.
     */
    public boolean isToutiaoInited() {
        return TTAdSdk.isInitSuccess();
    }

    public boolean isWnslInited() {
        return bwnInited;
    }

    private static class InitializeHelperHolder {
        private static final InitializeHelper INSTANCE = new InitializeHelper();
    }

    private InitializeHelper() {
        // The handler is bound to the main looper, so the task posted by initToutiaoSdk runs on
        // the main thread whatever thread calls initSdk.
        mMainHandler = new Handler(Looper.getMainLooper());
        bdAppIdList = new ArrayList<>();
        bKsSdkInited = false;
    }

}
