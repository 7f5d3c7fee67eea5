package app.settings;

import java.util.List;

/**
 * The event relay's settings ("event.dat"): the broadcast actions it listens to, the extras that
 * carry each part of an event, where the payload is fetched, and the mode (0: not for a denied
 * app).
 */
public class EventSettings {
    /**
     * No setters or constructor: values come only from the parsed "event.dat". A field the file
     * lacks stays null, or 0 for mode.
     */
    private String settingId;
    private int mode;
    private List<String> actions;
    /**
     * Each of these *Key fields holds the name of an intent extra, not the value itself.
     */
    private String identifierKey;
    private String baseJsonKey;
    private String eventNameKey;
    private String paramsKey;
    private String dispatchTypeKey;
    private String payloadUrl;

    public String getSettingId() {
        return settingId;
    }

    public int getMode() {
        return mode;
    }

    public List<String> getActions() {
        return actions;
    }

    public String getIdentifierKey() {
        return identifierKey;
    }

    public String getBaseJsonKey() {
        return baseJsonKey;
    }

    public String getEventNameKey() {
        return eventNameKey;
    }

    public String getParamsKey() {
        return paramsKey;
    }

    public String getDispatchTypeKey() {
        return dispatchTypeKey;
    }

    public String getPayloadUrl() {
        return payloadUrl;
    }
}
