package com.privitro.common.config;

import com.privitro.common.bean.ParameterBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller parameters per ad position, by ad kind, filled by PriviTroConfig from the SSQ03
 * config.
 */
public class ParametersConfig {

    public static Map<String, ParameterBean> nativeConfigs = new HashMap<>();

    public static Map<String, ParameterBean> interstitialConfigs = new HashMap<>();

    public static Map<String, ParameterBean> splashConfigs = new HashMap<>();

    /**
     * Looks the position up among native, interstitial and splash parameters, in that order.
     */
    public static ParameterBean getPositionParameterBean(String position) {
        // A null position returns null rather than looking up a null key.
        if (position == null) {
            return null;
        }
        // A position found among native parameters wins over the same key in interstitial or
        // splash.
        ParameterBean bean = nativeConfigs != null ? nativeConfigs.get(position) : null;
        if (bean == null && interstitialConfigs != null) {
            bean = interstitialConfigs.get(position);
        }
        if (bean == null && splashConfigs != null) {
            bean = splashConfigs.get(position);
        }
        return bean;
    }

    /**
     * The loading limits configured for one layer of the position, or null when there are none.
     */
    public static ParameterBean.LayerConf getLayerConfig(Map<String, ParameterBean> configs, String placement, int layer) {
        // Returns null at every missing step: maps, placement, bean or layer list.
        if (configs == null || placement == null) {
            return null;
        }
        ParameterBean bean = configs.get(placement);
        if (bean == null) {
            return null;
        }
        List<ParameterBean.LayerConf> list = bean.getLayerConf();
        if (list == null) {
            return null;
        }
        // The first entry with a matching layer wins; a later duplicate is never returned, and
        // null entries are skipped.
        for (ParameterBean.LayerConf layerConf : list) {
            if (layerConf != null && layerConf.getLayer() == layer) {
                return layerConf;
            }
        }
        return null;
    }
}
