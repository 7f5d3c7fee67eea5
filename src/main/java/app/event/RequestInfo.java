package app.event;

import org.json.JSONArray;

public final class RequestInfo {
    public int type;
    public String name;
    public String label;
    public int count;
    public JSONArray items;
}
