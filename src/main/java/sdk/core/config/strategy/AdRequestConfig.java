package sdk.core.config.strategy;

import java.util.Map;

/**
 * How an app's ad actions are handled: the load mode (0 one task, 1 batch, 2 both) and batch
 * interval, the blocked offer ids (a JSON array) and the blocked keys by action.
 */
public class AdRequestConfig {
    /**
     * Filled by Gson; a field absent from the config stays 0 or null, so a missing load mode reads
     * as one task.
     */
    private int loadMode;
    private long loadInterval;
    /**
     * A JSON array kept as a string; callers parse it.
     */
    private String blockedOffers;
    private Map<String, String> blockedMap;

    public int getLoadMode() {
        return loadMode;
    }

    public long getLoadInterval() {
        return loadInterval;
    }

    public String getBlockedOffers() {
        return blockedOffers;
    }

    public Map<String, String> getBlockedMap() {
        return blockedMap;
    }
}
