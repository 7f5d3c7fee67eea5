/*
 * Loads ad configuration maps through ConfigUtils and turns them into static state used by the
 * rest of the ad code. initAllConfig picks a config slot from CaldaVanTimer state and reads an
 * SSQ02 map and an SSQ03 map for that slot. When a load yields null, it falls back to another
 * slot. The SSQ02 map's Data section first builds vendorBean and hands its vendor list to
 * InitializeHelper to start the vendor SDKs, then builds adsBean from its placement sections. The
 * SSQ03 map fills the native, interstitial and splash parameter tables in ParametersConfig.
 * getAdsBean, getVendorBean and getVendorListBeanByName return null until the matching step has
 * run.
 */
package com.privitro.common.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ConfigBean;
import com.privitro.common.bean.FeedAdsBean;
import com.privitro.common.bean.InterstitialAdBean;
import com.privitro.common.bean.NativeAdBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.bean.SplashV2AdsBean;
import com.privitro.common.bean.VendorBean;
import com.privitro.common.constant.AdsConstant;
import com.privitro.initialize.InitializeHelper;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ConfigUtils;
import com.privitro.utils.MapUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rallebex.lib.app_proxy.utils.KittLog;
import com.re.co.ConfigSdk;
import com.re.co.bean.UserConfig;

import app.caldavan.CaldaVanTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PriviTroConfig {

    private static final String TAG = null;

    private static final boolean DEBUG = false;

    /**
     * Replaced by a new AdsBean on each createSSQ02AdsConfig call; null before the first call.
     */
    private static AdsBean adsBean;

    /**
     * Rebuilt by each createVendorConfig call and read by getVendorBean and
     * getVendorListBeanByName.
     */
    private static VendorBean vendorBean;

    /**
     * Maps each top-level key of the Data section to one ad bean type by its prefix, and skips
     * keys that match no prefix. When two keys share a prefix, whichever the map iterates last
     * sets that bean in adsBean.
     */
    private static void createSSQ02AdsConfig(Map<String, ?> datas) {

        adsBean = new AdsBean();

        Iterator<String> keys = datas.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            final Map<String, ?> placementMap = (Map<String, ?>) datas.get(key);

            if (key.startsWith("native")) {
                // The loop runs once per entry of placementMap, and each pass builds a new
                // NativeAdBean from the whole map. adsBean therefore keeps the last pass's bean,
                // and an empty map sets no native bean at all, while the other types still get an
                // empty bean.
                int count = placementMap.size();
                for (int i=0; i<count; i++) {
                    NativeAdBean nativeAdBean = new NativeAdBean();
                    setPlacementData(placementMap, nativeAdBean, adsBean);
                }
            } else if (key.startsWith("interstitial")) {
                InterstitialAdBean interstitialAdBean = new InterstitialAdBean();
                setPlacementData(placementMap, interstitialAdBean, adsBean);
            } else if (key.startsWith("feedAds")) {
                FeedAdsBean feedAdsBean = new FeedAdsBean();
                setPlacementData(placementMap, feedAdsBean, adsBean);
            } else if (key.startsWith("splashAds")) {
                SplashV2AdsBean splashV2AdsBean = new SplashV2AdsBean();
                setPlacementData(placementMap, splashV2AdsBean, adsBean);
            }
        }
    }

    /**
     * Copies each vendorList entry's ids, app name, vendor name, download flag and token into a
     * fresh VendorBean, using an empty string or false as the default for each. Entries keep their
     * list order, which is the order InitializeHelper.initSdk starts them in.
     */
    private static void createVendorConfig(Map<String, ?> datas) {
        vendorBean = new VendorBean();
        List<Map<String, ?>> vendorList = MapUtils.getList((Map<String, ?>) datas.get("vendor"), "vendorList");
        List<VendorBean.VendorListBean> list = new ArrayList<>();
        for (Map<String, ?> stringMap : vendorList) {
            VendorBean.VendorListBean vendorListBean = new VendorBean.VendorListBean();
            vendorListBean.setAppId(MapUtils.optString(stringMap, "", "appId"));
            //noinspection SpellCheckingInspection
            vendorListBean.setAppId1(MapUtils.optString(stringMap, "", "appId1"));
            //noinspection SpellCheckingInspection
            vendorListBean.setAppId2(MapUtils.optString(stringMap, "", "appId2"));
            vendorListBean.setAppName(MapUtils.optString(stringMap, "", "appName"));
            vendorListBean.setVendorName(MapUtils.optString(stringMap, "", "vendorName"));
            vendorListBean.setDirectdownload(MapUtils.optBoolean(stringMap, false, "directdownload"));
            vendorListBean.setToken(MapUtils.optString(stringMap, "", "token"));
            list.add(vendorListBean);
        }
        vendorBean.setVendorList(list);
    }

    public static AdsBean getAdsBean() {
        return adsBean;
    }

    /**
     * Slots 1 and 2 are chosen when isWithinOutSafePeriod holds, and 0 and 3 when it doesn't;
     * isSdkAtLeastPrimary picks the lower pair. E.g. not primary and outside the period gives 3.
     */
    public static int getConfigIndex() {
        int nConfigIndex;
        if (CaldaVanTimer.isSdkAtLeastPrimary()) {
            if (CaldaVanTimer.isWithinOutSafePeriod()) {
                nConfigIndex = 1;
            } else {
                nConfigIndex = 0;
            }
        } else {
            if (CaldaVanTimer.isWithinOutSafePeriod()) {
                nConfigIndex = 2;
            } else {
                nConfigIndex = 3;
            }
        }
        return nConfigIndex;
    }

    public static VendorBean getVendorBean() {
        return vendorBean;
    }

    /**
     * Returns the first entry whose vendor name matches, so a later entry with the same name is
     * never returned. TextUtils.equals also lets a null name match an entry whose name is null.
     */
    public static VendorBean.VendorListBean getVendorListBeanByName(String vendorName) {
        if (vendorBean == null) {
            return null;
        }
        List<VendorBean.VendorListBean> vendorList = vendorBean.getVendorList();
        if (vendorList == null || vendorList.isEmpty()) {
            return null;
        }

        for (VendorBean.VendorListBean vendorListBean : vendorList) {
            if (TextUtils.equals(vendorListBean.getVendorName(), vendorName)) {
                return vendorListBean;
            }
        }
        return null;
    }

    /**
     * Turns each value into text with String.valueOf, parses that text with Gson as a
     * ParameterBean and stores it under the same key. Gson parse errors are not caught here and
     * reach the caller.
     */
    private static Map<String, ParameterBean> initAdsControllerParameters(Map<String, ?> datas) {

        Iterator<String> keys = datas.keySet().iterator();
        HashMap<String, ParameterBean> configs = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        while (keys.hasNext()) {
            String key = keys.next();
            ParameterBean parameterBean = gson.fromJson(String.valueOf(datas.get(key)), ParameterBean.class);
            configs.put(key, parameterBean);
        }

        return configs;
    }

    private static void initAdsParameterConfig(Map<String, ?> datas) {

        // A missing "Data" entry keeps the previous values, as a missing section does.
        final Map<String, ?> data = (Map<String, ?>) datas.get("Data");
        if (data == null) {
            return;
        }

        final Map<String, Object> nativeAds = (Map<String, Object>) data.get("nativeAds");

        final Map<String, Object> interstitial = (Map<String, Object>) data.get("interstitialAds");

        final Map<String, Object> splash = (Map<String, Object>) data.get("splashAds");

        // A present, non-empty section replaces its whole table, dropping keys an earlier load had
        // set. A missing or empty section leaves that table untouched.
        if (nativeAds != null && nativeAds.size() > 0) {
            ParametersConfig.nativeConfigs = initAdsControllerParameters(nativeAds);
        }

        if (interstitial != null && interstitial.size() > 0) {
            ParametersConfig.interstitialConfigs = initAdsControllerParameters(interstitial);
        }

        if (splash != null && splash.size() > 0) {
            ParametersConfig.splashConfigs = initAdsControllerParameters(splash);
        }
    }

    public static void initAllConfig(Context context) {

        final int nConfigIndex = getConfigIndex();

        // Every slot falls back to 0 except slot 2, which falls back to 1. E.g. slot 3 with no
        // loadable SSQ02 config retries SSQ02Arr[0], while slot 0 falls back to itself and just
        // loads the same entry again.
        int fallbackConfigIndex = 0;

        if (nConfigIndex == 2) {
            fallbackConfigIndex = 1;
        }

        Map<String, ?> ssq02DatasMap = ConfigUtils.loadConfig2Map(ConfigUtils.getConfigString(context, AdsConstant.SSQ02Arr[nConfigIndex]));

        // Only a null map triggers the fallback. An empty map is kept here and then skipped by the
        // size checks below.
        if (ssq02DatasMap == null) {
            ssq02DatasMap = ConfigUtils.loadConfig2Map(ConfigUtils.getConfigString(context, AdsConstant.SSQ02Arr[fallbackConfigIndex]));
        }

        Map<String, ?> ssq03DatasMap = ConfigUtils.loadConfig2Map(ConfigUtils.getConfigString(context, AdsConstant.SSQ03Arr[nConfigIndex]));

        if (ssq03DatasMap == null) {
            ssq03DatasMap = ConfigUtils.loadConfig2Map(ConfigUtils.getConfigString(context, AdsConstant.SSQ03Arr[fallbackConfigIndex]));
        }

        // Both steps read the same Data section. initSdk goes first, and each step catches its own
        // errors, so a failure in one doesn't stop the other.
        if (ssq02DatasMap != null && ssq02DatasMap.size() > 0) {
            initSdk(ssq02DatasMap);
            initSSQ02AdsConfig(ssq02DatasMap);
        }

        if (ssq03DatasMap != null && ssq03DatasMap.size() > 0) {
            initAdsParameterConfig(ssq03DatasMap);
        }
    }

    /**
     * When Data is missing, createSSQ02AdsConfig has already set adsBean to a new empty AdsBean
     * before reading the null map throws, and the exception is only logged here.
     */
    public static void initSSQ02AdsConfig(Map<String, ?> config) {
        try {

            final Map<String, ?> datas = (Map<String, ?>) config.get("Data");
            createSSQ02AdsConfig(datas);
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
    }

    /**
     * Any failure, including a missing vendor list, is logged, and ads may run with vendors not
     * started.
     */
    public static void initSdk(Map<String, ?> config) {

        try {

            final Map<String, ?> data = (Map<String, ?>) config.get("Data");
            createVendorConfig(data);
            // vendorBean is set before InitializeHelper reads its list, so getVendorBean reflects
            // this config even if starting some vendor throws.
            InitializeHelper.getInstance().initSdk(vendorBean.getVendorList());
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
    }

    /**
     * Parses only the placement keys named in the switch and ignores all others. Each value is
     * turned into text and parsed by Gson into a PlacementConfig, then stored under its key in the
     * bean; a value that fails to parse is logged and skipped while the remaining keys go on.
     * After all keys, the bean goes into the adsBean slot for its runtime type, replacing any bean
     * set there before.
     */
    private static void setPlacementData(Map<String, ?> placementMap, ConfigBean configBean, AdsBean adsBean) {
        Iterator<String> placementKeys = placementMap.keySet().iterator();
        Gson gson = new GsonBuilder().create();
        while (placementKeys.hasNext()) {
            String placementKey = placementKeys.next();
            switch (placementKey) {
                case "Native":
                case "Native_Back":
                case "Native_Done_Guide":
                case "Draw":
                case "Native_1":
                case "Native_2":
                case "Native_3":
                case "Native_4":
                case "Coin_Banner":
                case "Coin_Banner_1":

                case "Coin_Native":
                case "Coin_Native_1":
                case "Coin_Native_2":
                case "Coin_Native_Cornucopia":
                case "Coin_Native_Envelopes_Succ":

                case "Idiom_Native":

                case "Coin_Native_Envelopes_Dialog":
                case "Coin_Native_Ball":
                case "Coin_Native_Task":
                case "BannerFeed":
                case "BannerFeedM":
                case "BannerMain":
                case "BannerFunc":
                case "PageM":
                case "Done":
                case "Lock":
                case "Lock_Night":
                case "AutoBoost":
                case "FloatNative":
                case "Splash":
                case "BoostDone":
                case "WeatherInter":
                case "HomeTab":
                case "PageInter":
                case "PageInter1":
                case "PageInter_1":
                case "PageInter_2":
                case "PageInter_3":
                case "PageInter_4":

                case "Coin_PageInter":

                case "Coin_PageInter_Task":
                case "Coin_PageInter_Envelopes":
                case "Coin_PageInter_Ball":

                case "HomeInter01":

                case "VideoContent":
                case "H5Locker":
                case "H5MainPage":
                case "ShopMainPage":
                case "Reward":
                case "RewardGG":
                case "RewardCNCP":
                case "RewardSpCoin":
                case "RewardNewRead":
                case "RewardTF":
                case "RewardTaskSI":
                case "Reward_1":
                case "Reward_2":
                case "Reward_3":
                case "Reward_4":
                case "Coin_Reward":
                case "Coin_Reward_1":
                case "Coin_Reward_2":
                case "Coin_Reward_3":

                case "RewardTaskDaily":

                case "RewardNovelXM":

                case "Coin_Reward_Envelopes":

                case "Idiom_Reward_Revive":
                case "Idiom_Reward_Force":
                case "Idiom_Reward_Answer":
                case "Idiom_Reward_Task_Finish":

                case "Coin_Reward_Ball":
                    String placementValue = String.valueOf(placementMap.get(placementKey));
                    try {
                        configBean.putPlacementConfigMap(placementKey, gson.fromJson(placementValue, PlacementConfig.class));
                    } catch (Exception e) {
                        KittLog.e("ddd", "Error", e);
                    }
                    break;
            }
        }
        if (configBean instanceof NativeAdBean) {
            adsBean.setNativeAdBean((NativeAdBean) configBean);
        } else if (configBean instanceof InterstitialAdBean) {
            adsBean.setInterstitialAdBean((InterstitialAdBean) configBean);
        } else if (configBean instanceof FeedAdsBean) {
            adsBean.setFeedAdsBean((FeedAdsBean) configBean);
        } else if (configBean instanceof SplashV2AdsBean) {
            adsBean.setSplashV2AdsBean((SplashV2AdsBean) configBean);
        }
    }

    /**
     * Copies five flags from the adsEnabled group of the ConfigSdk user config into AdUtils in one
     * call. It reads nothing that initAllConfig builds.
     */
    public static void updateGlobalAdsConfig() {
        UserConfig userConfig = ConfigSdk.INSTANCE.getUserConfig();
        UserConfig.AdsEnabled adsEnabled = userConfig.getAdsEnabled();
        AdUtils.updateAdsControlsArguments(
                adsEnabled.enabled,
                adsEnabled.silenceExternalNew,
                adsEnabled.silenceAllNew,
                adsEnabled.silenceAllNewOrg,
                adsEnabled.apiEnabled
        );
    }
}
