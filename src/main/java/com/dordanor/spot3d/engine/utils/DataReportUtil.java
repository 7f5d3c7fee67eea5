package com.dordanor.spot3d.engine.utils;

import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.ui.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own event reports, sent through Umeng. Page and popup ids are "id&&中文名": the part
 * before "&&" is the id that is reported.
 */
public class DataReportUtil {

    private static void report(String event, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        map.put("user_id", AppPreferences.getInstance().getUserId());
        LogUtils.debug("DataReport-" + event, map.toString());
        MobclickAgent.onEvent(App.getAppInstance(), event, map);
    }

    private static String id(String pageId) {
        int i = pageId.indexOf("&&");
        return i < 0 ? pageId : pageId.substring(0, i);
    }

    public static void trackPage(String pageId) {
        report("page_view", "page_id", id(pageId));
    }

    public static void trackPop(String popId) {
        report("popup", "pop_id", id(popId));
    }

    public static void trackBtn(String page, String button) {
        report("tap_button", "page_id", page, "button_id", button);
    }

    public static void trackBtnSpot(String button, String page, String spotId) {
        report("tap_button", "button_id", button, "page_id", page, "spot_id", spotId);
    }

    public static void trackLoginCheckBtn(String button, String times) {
        report("tap_button", "button_id", button, "times", times);
    }

    public static void trackStreetViewSpot(String spotId, String page) {
        report("street_view", "spot_id", spotId, "page_id", page);
    }

    public static void trackSlide(String page, int dy, int height) {
        report("slide", "page_id", page, "dy", String.valueOf(dy), "height", String.valueOf(height));
    }

    public static void trackPurchase(String productId, String price, String from) {
        report("initiate_payment", "product_id", productId, "price", price, "from", from);
    }

    public static void trackPurchaseSuccess(String productId, int price, String from) {
        report("purchase_success", "product_id", productId, "price", String.valueOf(price), "from", from);
    }

    public static void trackVipPage(long stayMillis, String from) {
        report("page_vip_stay", "stay", String.valueOf(stayMillis), "from", from);
    }

    public static void trackVipPageV2(long stayMillis, String from, String fromV2) {
        report("page_vip_stay", "stay", String.valueOf(stayMillis), "from", from, "from_v2", fromV2);
    }
}
