/*
 * Stand-in for TopOn's ATBaseAdAdapter (com.anythink.core.api, not served): an adapter's load
 * listener and the tracking info of the placement it loads for.
 */
package com.anythink.core.api;

public class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    private final TrackingInfo trackingInfo;

    public ATBaseAdAdapter(String placementId) {
        trackingInfo = new TrackingInfo(placementId);
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public static class TrackingInfo {
        private final String placementId;

        TrackingInfo(String placementId) {
            this.placementId = placementId;
        }

        // The placement id.
        public String r0() {
            return placementId;
        }
    }
}
