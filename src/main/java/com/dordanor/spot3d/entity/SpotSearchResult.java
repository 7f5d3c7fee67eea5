/*
 * A search hit parsed from JSON, with its coordinates nested in Location; the search screen posts
 * that Location object as the payload of event 106.
 */
package com.dordanor.spot3d.entity;

/**
 * A search hit: name, address and location.
 */
public class SpotSearchResult {

    private String name;
    private String address;
    private Location location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
