/*
 * Stand-in for TopOn's AdTarget (com.anythink.core.common, not served): what an action is about,
 * known by its key.
 */
package com.anythink.core.common;

public class AdTarget {
    private final String key;

    public AdTarget(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
