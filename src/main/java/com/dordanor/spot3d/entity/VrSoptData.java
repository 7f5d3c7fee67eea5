package com.dordanor.spot3d.entity;

import java.util.List;

/**
 * A VR spot of one category (1 domestic, 2 foreign, 6 museum); field names match the JSON keys.
 */
public class VrSoptData {

    /**
     * Returned by vr/spots for the category given in the query.
     */
    private int id;
    private String name;
    private int views;
    private List<String> images;
    private String url;
    /**
     * The same kind of page script as SpotBean's interceptor_js.
     */
    private String interceptor_js;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getViews() {
        return views;
    }

    public List<String> getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public String getInterceptor_js() {
        return interceptor_js;
    }
}
