/*
 * Holds one spot as parsed from the backend's JSON: identity, texts, view count, image paths,
 * coordinates, an optional page URL and an interceptor script passed on to the web page. There are
 * no setters, so Gson fills the fields. When url is empty, the search screen builds a street view
 * URL from lat and lng instead.
 */
package com.dordanor.spot3d.entity;

import java.util.List;

/**
 * Field names match the JSON keys; images are paths below the cdn prefix.
 */
public class SpotBean {

    private int id;
    private String name;
    private String icon;
    private String description;
    private int views;
    private List<String> images;
    private double lat;
    private double lng;
    private String url;
    private String interceptor_js;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getViews() {
        return views;
    }

    public List<String> getImages() {
        return images;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getUrl() {
        return url;
    }

    public String getInterceptor_js() {
        return interceptor_js;
    }

    @Override
    public String toString() {
        // Only id and name are included, which keeps log lines short.
        return "SpotBean{id=" + id + ", name='" + name + "'}";
    }
}
