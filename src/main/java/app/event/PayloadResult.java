package app.event;

import org.json.JSONObject;

public final class PayloadResult {
    @Deprecated
    public String message;
    /**
     * Each key is copied as a string into the reported event data.
     */
    public JSONObject data;
}
