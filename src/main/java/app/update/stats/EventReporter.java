/*
 * Declares one method that receives an action name and a JSON payload.
 */
package app.update.stats;

import org.json.JSONObject;

/**
 * 事件上报接口
 */
public interface EventReporter {
    void report(String action, JSONObject data);
}
