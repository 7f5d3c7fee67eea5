/*
 * Counts are kept in preferences under keys that include today's date, so each day starts from
 * fresh keys. recordAdShow raises the placement, layer and type counters for one show, and each
 * check method reads one of those counters.
 */
package com.privitro.stat;

import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;

import app.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Daily show counts per placement, per placement layer and per placement show type, checked
 * against the position's ParameterBean limits (0 or missing means no limit).
 */
public class AdStat {

    /**
     * The date uses the default time zone, so the day changes at local midnight.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String key(String placement, String part) {
        // For placement P and part l2 the key is adst_, then the yyyyMMdd date, then _P_l2; a null
        // part drops the last segment.
        return "adst_" + today() + "_" + placement + (part != null ? "_" + part : "");
    }

    private static boolean underLimit(String key, int limit) {
        // A limit of 3 passes counts 0, 1 and 2 and blocks at 3; any limit of 0 or less always
        // passes.
        return limit <= 0 || PrefsHelper.getInt(key) < limit;
    }

    public static boolean checkPlacementShow(Map<String, ParameterBean> configs, String placement) {
        ParameterBean bean = configs != null ? configs.get(placement) : null;
        return bean == null || underLimit(key(placement, null), bean.getDayMaxShow());
    }

    public static boolean checkLayerShow(Map<String, ParameterBean> configs, String placement, int layer) {
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(configs, placement, layer);
        // Layer limits come from ParametersConfig; a layer with no config always passes.
        return layerConf == null || underLimit(key(placement, "l" + layer), layerConf.getDayMaxShow());
    }

    public static boolean checkTypeShow(Map<String, ParameterBean> configs, String placement, String type) {
        ParameterBean bean = configs != null ? configs.get(placement) : null;
        if (bean == null || bean.getTypeDayMaxShow() == null || type == null) {
            return true;
        }
        Integer limit = bean.getTypeDayMaxShow().get(type);
        return limit == null || underLimit(key(placement, "t" + type), limit);
    }

    public static void recordAdShow(String placement, ItemBean itemBean) {
        increase(key(placement, null));
        if (itemBean != null) {
            increase(key(placement, "l" + itemBean.getLayer()));
            if (itemBean.getShowType() != null) {
                increase(key(placement, "t" + itemBean.getShowType()));
            }
        }
    }

    private static void increase(String key) {
        PrefsHelper.putInt(key, PrefsHelper.getInt(key) + 1);
    }
}
