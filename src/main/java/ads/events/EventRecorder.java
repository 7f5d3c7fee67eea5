/*
 * Turns "key=value" strings into a map, adds the lowercased device brand, and passes it to
 * Analytics.recordEvent under the given event name.
 */
package ads.events;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Event report
 */

public class EventRecorder {

    /**
     * Keeps one map per thread, cleared and reused on every call, so the map handed to Analytics
     * is the same instance each time on that thread.
     */
    private static ThreadLocal<Map<String, Object>> params = new ThreadLocal<Map<String, Object>>(){
        @Nullable
        @Override
        protected Map<String, Object> initialValue() {
            return new HashMap<>();
        }
    };

    public static void recordEvent(String eventName) {
        EventRecorder.recordEventWithParams(eventName, (String[])null);
    }

    // Each parameter is a "key=value" pair; pairs with an empty part or a "null" value are skipped
    public static void recordEventWithParams(String eventName, String... paramsArray) {
        Map<String, Object> p = params.get();
        if (p == null) {
            Analytics.getAnalytics().onThrowable(new RuntimeException("ThreadLocal exception"));
            return;
        }
        p.clear();

        p.put("Brand", Build.BRAND.toLowerCase());
        if (paramsArray != null) {
            for (int i = 0; i < paramsArray.length; ++i) {
                // Splitting on every "=" keeps only the text between the first and second one, so
                // "k=a=b" stores "a"; "k=" gives one part and is skipped.
                String[] splits = paramsArray[i].split("=");
                if (splits.length > 1 && !TextUtils.isEmpty(splits[0]) && !TextUtils.isEmpty(splits[1])) {
                    // Catches values built from a null, such as "AdType=null".
                    if (splits[1].equalsIgnoreCase("null")) {
                        continue;
                    }
                    p.put(splits[0], splits[1]);
                }
            }
        }

        Analytics.getAnalytics().recordEvent(eventName, p);
    }
}
