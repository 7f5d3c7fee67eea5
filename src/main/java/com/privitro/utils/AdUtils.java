package com.privitro.utils;

import android.text.TextUtils;

import com.privitro.common.bean.AdsBean;
import com.privitro.common.bean.ConfigBean;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.bean.VendorBean;
import com.privitro.common.config.PlacementConfig;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.new1.ZpInnerIAd;

import app.caldavan.CaldaVanTimer;
import app.caldavan.UserSourceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user config's ad switches and look-ups in the loaded placement config.
 */
public class AdUtils {

    /**
     * Written together by updateAdsControlsArguments. They are volatile so that readers on other
     * threads see the latest values.
     */
    private static volatile boolean adsEnabled;
    // Silence times in seconds of use: external ads, all ads for users from source one, all ads
    // for the others.
    private static volatile long silenceExternalNew;
    private static volatile long silenceAllNew;
    private static volatile long silenceAllNewOrg;
    /**
     * Null until set; isApiEnabled treats null as off.
     */
    private static volatile Boolean apiEnabled;

    public static void updateAdsControlsArguments(boolean enabled, long silenceExternal, long silenceAll,
                                                  long silenceAllOrg, boolean api) {
        adsEnabled = enabled;
        silenceExternalNew = silenceExternal;
        silenceAllNew = silenceAll;
        silenceAllNewOrg = silenceAllOrg;
        apiEnabled = api;
    }

    /** The user config's ads switch. */
    public static boolean configEnable() {
        return adsEnabled;
    }

    /** Ads are on and the user is past the silence time for all ads. */
    public static boolean bAdEnabled() {
        if (!adsEnabled) {
            return false;
        }
        // Users from source one wait silenceAllNew seconds, and all others wait silenceAllNewOrg.
        long silence = UserSourceStore.getInstance().isSourceOne() ? silenceAllNew : silenceAllNewOrg;
        // With a silence of 3600, ads start after one hour of alive time. A silence of 0 allows
        // them at once.
        return CaldaVanTimer.getAliveSeconds() >= silence;
    }

    /** Ads are on and the user is past the silence time for ads outside the app. */
    public static boolean bExternalAdsEnabled() {
        // Both silences must have passed, so the external one only adds a wait when it is the
        // longer of the two.
        return bAdEnabled() && CaldaVanTimer.getAliveSeconds() >= silenceExternalNew;
    }

    public static void setApiEnabled(Boolean enabled) {
        apiEnabled = enabled;
    }

    public static boolean isApiEnabled() {
        return apiEnabled != null && apiEnabled;
    }

    /** A splash may show: ads are on and the "Splash" placement is open with sources. */
    public static boolean checkSplash() {
        return bAdEnabled() && !ListUtils.isEmpty(getItemBeanList("Splash"));
    }

    /** Whether any configured vendor allows direct downloads. */
    public static boolean getDirectDownloadEnabled() {
        VendorBean vendorBean = PriviTroConfig.getVendorBean();
        if (vendorBean == null || vendorBean.getVendorList() == null) {
            return false;
        }
        for (VendorBean.VendorListBean bean : vendorBean.getVendorList()) {
            if (bean.isDirectdownload()) {
                return true;
            }
        }
        return false;
    }

    private static PlacementConfig getPlacementConfig(String placement) {
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null || placement == null) {
            return null;
        }
        // The first config bean that holds the placement wins, and later ones are not consulted.
        for (ConfigBean configBean : adsBean.getConfigBeans()) {
            PlacementConfig config = configBean.getPlacementConfigMap().get(placement);
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    /** The placement's sources; null when the placement is missing or switched off. */
    public static List<ItemBean> getItemBeanList(String placement) {
        PlacementConfig config = getPlacementConfig(placement);
        // A closed placement is treated like a missing one.
        if (config == null || !config.isIsPlacementOpen()) {
            return null;
        }
        return config.getParallelList();
    }

    /** The first source of any placement with this code id. */
    public static ItemBean getItemBean(String id) {
        AdsBean adsBean = PriviTroConfig.getAdsBean();
        if (adsBean == null || id == null) {
            return null;
        }
        for (ConfigBean configBean : adsBean.getConfigBeans()) {
            // When an id appears in several placements, the first one found is returned.
            for (PlacementConfig config : configBean.getPlacementConfigMap().values()) {
                if (config == null || config.getParallelList() == null) {
                    continue;
                }
                for (ItemBean itemBean : config.getParallelList()) {
                    if (id.equals(itemBean.getId())) {
                        return itemBean;
                    }
                }
            }
        }
        return null;
    }

    /** The code id of the best source of the placement on this layer, skipping skipIds. */
    public static String getAdId(String placement, int layer, Set<String> skipIds) {
        List<ItemBean> list = getItemBeanList(placement);
        if (list == null) {
            return null;
        }
        List<ItemBean> candidates = new ArrayList<>();
        for (ItemBean itemBean : list) {
            // A candidate must be on the given layer, have a non-empty id and not be in skipIds.
            if (itemBean.getLayer() == layer && !TextUtils.isEmpty(itemBean.getId())
                    && (skipIds == null || !skipIds.contains(itemBean.getId()))) {
                candidates.add(itemBean);
            }
        }
        ItemBean bean = selectItemBean(candidates);
        return bean != null ? bean.getId() : null;
    }

    /** The source with the highest cpm (the first of equals); null for an empty list. */
    public static ItemBean selectItemBean(List<ItemBean> itemBeans) {
        ItemBean best = null;
        if (itemBeans != null) {
            for (ItemBean itemBean : itemBeans) {
                // Strict greater-than keeps the earlier of equal values. For cpm 5, 8, 8 the first
                // 8 is selected.
                if (best == null || itemBean.getCpm() > best.getCpm()) {
                    best = itemBean;
                }
            }
        }
        return best;
    }

    /** The ad's eCPM level reaches the source's cpm; an unknown level passes. */
    public static boolean checkEcpmLevel(ItemBean itemBean, String ecpmLevel) {
        if (itemBean == null || TextUtils.isEmpty(ecpmLevel)) {
            return true;
        }
        try {
            // A level of "12.5" passes a source with cpm 10 and fails one with cpm 15. A level
            // that does not parse passes.
            return Double.parseDouble(ecpmLevel) >= itemBean.getCpm();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The position's parameters allow closing the ad at once. */
    public static boolean checkDislikeBtn(Map<String, ParameterBean> configs, String placement, ItemBean itemBean) {
        ParameterBean bean = configs != null ? configs.get(placement) : null;
        // Only the placement's setting counts; itemBean is not consulted. A missing placement
        // gives false.
        return bean != null && bean.isDislikeBtn();
    }

    /** Details of a shown ad for the scene listeners: its source, layer and the chance pair. */
    public static Map<String, Object> createParamsMapByBean(ZpInnerIAd ad, String chanceKey, String chanceValue) {
        Map<String, Object> map = new HashMap<>();
        if (ad != null) {
            ItemBean itemBean = ad.getAdItemBean();
            if (itemBean != null) {
                // Item details are added only when the ad has an item bean. Id and placement are
                // added whenever there is an ad.
                map.put("layer", itemBean.getLayer());
                map.put("adType", itemBean.getAdTypeId());
                map.put("name", itemBean.getName());
            }
            map.put("id", ad.getAdSourceCodeId());
            map.put("placement", ad.getAdPositionTag());
        }
        if (chanceKey != null) {
            // The chance value is stored even when it is null, as long as there is a key.
            map.put(chanceKey, chanceValue);
        }
        return map;
    }
}
