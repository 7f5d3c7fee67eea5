/*
 * One shared instance flattens the two JSON objects into one map and records it in Analytics under
 * the event name.
 */
package app.event.report;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Reports a relayed event with its params and merged payload through the app's analytics. */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(String eventName, JSONObject params, JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        // params is copied first and data second, so a key present in both takes data's value.
        // Neither argument may be null, since keys() is called on each.
        for (JSONObject json : new JSONObject[]{params, data}) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        Analytics.getAnalytics().record(eventName, map);
    }
}
