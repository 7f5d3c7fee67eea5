/*
 * Holds configuration values: cdn, download_url, maps, streetView and newst_version strings, an
 * int freeMaxZoom, and a list of MapBean layers. It is a plain holder with no validation, and
 * callers must handle absent values.
 */
package com.dordanor.spot3d.entity;

import java.util.List;

public class ConfigData {
    private String cdn;
    private String download_url;
    /**
     * Defaults to 0 when never set.
     */
    private int freeMaxZoom;
    private String maps;
    private String newst_version;
    private String streetView;

    /**
     * Null until set; no empty-list default is provided.
     */
    private List<MapBean> layers;

    public String getCdn() {
        return cdn;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getFreeMaxZoom() {
        return freeMaxZoom;
    }

    public List<MapBean> getLayers() {
        return layers;
    }

    public String getMaps() {
        return maps;
    }

    public String getNewst_version() {
        return newst_version;
    }

    public String getStreetView() {
        return streetView;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFreeMaxZoom(int freeMaxZoom) {
        this.freeMaxZoom = freeMaxZoom;
    }

    public void setLayers(List<MapBean> layers) {
        this.layers = layers;
    }

    public void setMaps(String maps) {
        this.maps = maps;
    }

    public void setNewst_version(String newst_version) {
        this.newst_version = newst_version;
    }

    public void setStreetView(String streetView) {
        this.streetView = streetView;
    }


}
