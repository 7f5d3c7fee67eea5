package app.event;

import org.json.JSONObject;

public final class AttributeInfo {

    public String version;
    public String info;
    public int platform;

    /**
     * Returns null instead of throwing when any put fails, so callers must check the result.
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("att_pl", platform);
            json.put("att_ver", version);
            json.put("att_inf", info);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

}
