/*
 * Reports ad lifecycle events (request, fill, failure, pre-show, show, show failure, click) and
 * layer- and placement-level requests and failures to two sinks. Most per-ad methods build the
 * same fields twice. One copy is a list of "key=value" strings handed to EventRecorder. The other
 * is a map of raw objects passed to a matching reyun method on the object from
 * Analytics.getAnalytics(). logAdShow and the layer and placement methods skip EventRecorder and
 * give their map to Analytics.record instead, while logPreShow and logAdShowFailed use only
 * EventRecorder. All methods are static and the class keeps no state.
 */
package ads.events;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event report
 */

public class AdReporter {

    // Maps a network id prefix to its channel name, unless a placement is given
    private static String resolveChannel(String placement, String network) {
        // A non-empty placement wins outright, so the network prefix is checked only when
        // placement is null or empty. For example, placement "" with network "tx_88" gives "ylh",
        // and a network matching none of the prefixes gives "unknown".
        if (!TextUtils.isEmpty(placement))
            return placement;
        if (network == null)
            return "unknown";
        if (network.startsWith("tt"))
            return "csj";
        if (network.startsWith("tx"))
            return "ylh";
        if (network.startsWith("ks"))
            return "ks";
        if (network.startsWith("sig"))
            return "sigmob";
        if (network.startsWith("mtg"))
            return "mintegral";
        return "unknown";
    }

    /**
     * Passes null for name and placement, so the channel reported for the click always comes from
     * the network prefix.
     */
    @Deprecated
    public static void logClickLegacy(String come, String from, @NonNull String network, @Nullable int layer, String adType, @Nullable String key, @Nullable String value) {
        logAdClick(null, null, come, from, network, layer, adType, key, value);
    }

    /**
     * Records APP_Ads_Click through EventRecorder first. It then sends the resolved channel and
     * the come argument to reyunRelatedAdClick, and finally sends the field map to reyunAdIdClick.
     */
    public static void logAdClick(String name, String placement, String come, String from, @NonNull String network, @Nullable int layer, String adType, @Nullable String key, @Nullable String value) {
        List<String> paramList = new ArrayList<>();
        // The Come field is filled from the from argument and From from the come argument; every
        // per-ad method below keeps this same pairing in both the string list and the map.
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        // The extra pair is added only when both key and value are non-empty, and it goes in last,
        // so a key such as "AdType" replaces the earlier AdType entry once the list reaches
        // EventRecorder's map.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Click", paramList.toArray(new String[0]));
        Analytics.getAnalytics().reyunRelatedAdClick(resolveChannel(placement, network), come);

        // Unlike the string list, this map keeps raw values: Layer stays an Integer, and a null
        // adType is stored as null rather than dropped the way EventRecorder drops "AdType=null".
        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdClick(event);
    }

    /**
     * Reports a load failure through both sinks; the string list also carries LoadManner=Load,
     * which the map sent to reyunAdIdFailed does not.
     */
    public static void logAdFailed(String come, String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value, String reason) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        paramList.add("Reason=" + reason);
        paramList.add("LoadManner=Load");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Failed", paramList.toArray(new String[0]));

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        event.put("Reason", reason);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdFailed(event);
    }

    /**
     * Same as logAdFailed, plus a Timeout field only when timeout is true; when it is false no
     * Timeout entry appears at all, rather than one set to false.
     */
    public static void logAdFailedWithTimeout(String come, String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value, String reason, boolean timeout) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        paramList.add("Reason=" + reason);
        paramList.add("LoadManner=Load");
        // In the string list the flag becomes the text "true", while the map below stores a
        // Boolean.
        if (timeout)
            paramList.add("Timeout=true");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Failed", paramList.toArray(new String[0]));

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        event.put("Reason", reason);
        if (timeout)
            event.put("Timeout", true);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdFailed(event);
    }

    /**
     * Reports a successful fill: APP_Ads_Loaded through EventRecorder and the same fields to
     * reyunAdIdFill.
     */
    public static void logAdLoaded(String come, String from, @NonNull String network, @Nullable int layer, String adType, @Nullable String key, @Nullable String value) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Loaded", paramList.toArray(new String[0]));

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdFill(event);
    }

    /**
     * Same as logAdLoaded, with a Timeout entry present only when timeout is true.
     */
    public static void logAdLoadedWithTimeout(String come, String from, @NonNull String network, @Nullable int layer, String adType, @Nullable String key, @Nullable String value, boolean timeout) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        if (timeout)
            paramList.add("Timeout=true");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Loaded", paramList.toArray(new String[0]));

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        if (timeout)
            event.put("Timeout", true);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdFill(event);
    }

    /**
     * Records APP_Ads_Pre_Show only through EventRecorder; no reyun call is made for this stage.
     */
    public static void logPreShow(@NonNull String come, @NonNull String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("network=" + network);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Pre_Show", paramList.toArray(new String[0]));
    }

    /**
     * The fields are listed in a different order from the other methods, which has no effect
     * because EventRecorder stores them in a HashMap. LoadManner=Load reaches only the string
     * path, not the map given to reyunAdIdRequest.
     */
    public static void logAdRequest(String come, String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value) {
        List<String> paramList = new ArrayList<>();
        paramList.add("Come=" + from);
        paramList.add("From=" + come);
        paramList.add("Layer=" + layer);
        paramList.add("AdType=" + adType);
        paramList.add("network=" + network);
        paramList.add("LoadManner=" + "Load");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            paramList.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Request", paramList.toArray(new String[0]));

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        Analytics.getAnalytics().reyunAdIdRequest(event);
    }

    /**
     * Builds one map and uses it for both Analytics.record and reyunAdIdShow, so price_int and the
     * extra pair reach both. This path skips EventRecorder, so no Brand entry is added.
     */
    public static void logAdShow(String name, String placement, String come, String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value) {

        Map<String, Object> event = new HashMap<>();
        event.put("Come", from);
        event.put("From", come);
        event.put("network", network);
        event.put("Layer", layer);
        event.put("AdType", adType);
        if (!TextUtils.isEmpty(name)) {
            // the price is the number after the last 'H' in the name
            int i = name.lastIndexOf("H");
            if (i >= 0) {
                // Only the last "H" counts: name "unit_H12H350" gives "350" and price_int 350. A
                // lowercase "h" is not matched, and a name with no "H" adds no price_int.
                String sub = name.substring(i + 1);
                try {
                    // A trailing "H" leaves an empty string, and a suffix such as "12.5" is not an
                    // integer. Both throw NumberFormatException, which is caught, so the event is
                    // still recorded, just without price_int.
                    int price = Integer.parseInt(sub);
                    event.put("price_int", price);
                } catch (Exception e) {
                    // The message puts the from argument after the "placement=" label.
                    Analytics.getAnalytics().onThrowable(new RuntimeException("name=" + name + ",placement=" + from));
                }
            }
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            event.put(key, value);
        }
        // Runs before the two reyun calls; the channel for reyunRelatedAdShow is resolved the same
        // way as for clicks.
        Analytics.getAnalytics().record("APP_Ads_Show", event);

        Analytics.getAnalytics().reyunRelatedAdShow(resolveChannel(placement, network), come);
        Analytics.getAnalytics().reyunAdIdShow(event);
    }

    /**
     * Records APP_Ads_Show_Failed only through EventRecorder, with the same fields as a fill
     * event.
     */
    public static void logAdShowFailed(String come, String from, @NonNull String network, int layer, String adType, @Nullable String key, @Nullable String value) {
        List<String> list = new ArrayList<>();
        list.add("Come=" + from);
        list.add("From=" + come);
        list.add("network=" + network);
        list.add("Layer=" + layer);
        list.add("AdType=" + adType);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            list.add(key + "=" + value);
        }
        EventRecorder.recordEventWithParams("APP_Ads_Show_Failed", list.toArray(new String[0]));
    }

    /**
     * Sends one map to reyunLayerFailed and then to Analytics.record under APP_Ads_Layer_Failed;
     * here Come holds the come argument itself.
     */
    public static void logLayerFailed(String come, int layer, int reasonCode, String reason, @Nullable String key, @Nullable String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("Come", come);
        map.put("Layer", layer);
        if (!TextUtils.isEmpty(key)) {
            map.put("Reason", reason);
        }

        map.put("Reason_Int", reasonCode);
        // The extra pair is written after Reason and Reason_Int, so a key with either name
        // replaces that entry.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        Analytics.getAnalytics().reyunLayerFailed(map);
        Analytics.getAnalytics().record("APP_Ads_Layer_Failed", map);
    }

    /**
     * Uses the same two sinks as logLayerFailed, with only Come, Layer and the optional pair.
     */
    public static void logLayerRequest(String come, int layer, @Nullable String key, @Nullable String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("Come", come);
        map.put("Layer", layer);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        Analytics.getAnalytics().reyunLayerRequest(map);
        Analytics.getAnalytics().record("APP_Ads_Layer_Request", map);
    }

    /**
     * Carries no Layer field; placement events hold only Come, the reason fields and the optional
     * pair.
     */
    public static void logPlacementFailed(String come, int reasonCode, String reason, @Nullable String key, @Nullable String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("Come", come);
        // Here the extra pair is written first, so a key named "Reason" or "Reason_Int" is
        // overwritten by the reason values below, the reverse of logLayerFailed.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        if (!TextUtils.isEmpty(key)) {
            map.put("Reason", reason);
        }

        map.put("Reason_Int", reasonCode);
        Analytics.getAnalytics().reyunPlacmentFailed(map);
        Analytics.getAnalytics().record("APP_Ads_Placment_Failed", map);
    }

    /**
     * Uses the same two sinks as logPlacementFailed, carrying Come and the optional pair.
     */
    public static void logPlacementRequest(String come, @Nullable String key, @Nullable String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("Come", come);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        Analytics.getAnalytics().reyunPlacmentRequest(map);
        Analytics.getAnalytics().record("APP_Ads_Placment_Request", map);
    }
}
