/*
 * Keeps one ad kind's placement configs in a HashMap keyed by placement name. Subclasses only mark
 * which kind it is.
 */
package com.privitro.common.bean;

import com.privitro.common.config.PlacementConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Placements of one ad kind, keyed by placement name.
 */
public class ConfigBean {

    private final Map<String, PlacementConfig> placementConfigMap = new HashMap<>();

    public void putPlacementConfigMap(String placement, PlacementConfig placementConfig) {
        // A repeated placement name replaces the earlier config, and a null name is allowed by
        // HashMap. The getter hands out this same live map.
        placementConfigMap.put(placement, placementConfig);
    }

    public Map<String, PlacementConfig> getPlacementConfigMap() {
        return placementConfigMap;
    }
}
