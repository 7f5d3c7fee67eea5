/*
 * Gson fills each field from the JSON key named in its @SerializedName. Only id, adTypeId, layer
 * and cpm have setters. The other fields can only be read after parsing.
 */
package com.privitro.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One ad source of a placement's "parallelList": its code id, vendor type, layer and price.
 */
public class ItemBean {

    @SerializedName("id")
    private String id;

    @SerializedName("pmId")
    private String pmId;

    @SerializedName("name")
    private String name;

    @SerializedName("adTypeId")
    private String adTypeId;

    @SerializedName("showType")
    private String showType;

    @SerializedName("rType")
    private String rType;

    /**
     * When the JSON leaves a key out, layer stays 0, cpm stays 0.0 and the string fields stay
     * null.
     */
    @SerializedName("layer")
    private int layer;

    @SerializedName("cpm")
    private double cpm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPmId() {
        return pmId;
    }

    public String getName() {
        return name;
    }

    public String getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(String adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getShowType() {
        return showType;
    }

    /**
     * The getter's name keeps the field's lower-case r, so name-based lookups must use getrType.
     */
    public String getrType() {
        return rType;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public double getCpm() {
        return cpm;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }
}
