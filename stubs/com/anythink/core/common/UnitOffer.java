/*
 * Stand-in for TopOn's UnitOffer (com.anythink.core.common, not served): an offer of a placement,
 * with its unit group's impression tracker.
 */
package com.anythink.core.common;

public class UnitOffer extends AdTarget {
    private final long id;
    private final String placementId;
    private final UnitGroupInfo unitGroupInfo;

    public UnitOffer(long id, String placementId, String key, ImpressionTracker tracker) {
        super(key);
        this.id = id;
        this.placementId = placementId;
        this.unitGroupInfo = new UnitGroupInfo(tracker);
    }

    public long getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnitGroupInfo getUnitGroupInfo() {
        return unitGroupInfo;
    }

    public void recycle() {
    }

    public static class UnitGroupInfo {
        private final ImpressionTracker tracker;

        UnitGroupInfo(ImpressionTracker tracker) {
            this.tracker = tracker;
        }

        public ImpressionTracker getTracker() {
            return tracker;
        }
    }
}
