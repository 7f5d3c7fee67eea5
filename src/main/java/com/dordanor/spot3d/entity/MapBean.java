package com.dordanor.spot3d.entity;

/**
 * A map layer: its name, a preview image URL and the handler name the map page switches to.
 */
public class MapBean {

    /**
     * There are no setters or constructor, so each field stays null unless filled reflectively, as
     * Gson does.
     */
    private String name;
    private String images;
    private String handler;

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getHandler() {
        return handler;
    }
}
