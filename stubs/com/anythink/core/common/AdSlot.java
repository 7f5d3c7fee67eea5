/*
 * Stand-in for TopOn's AdSlot (com.anythink.core.common, not served): one ad slot of a request.
 */
package com.anythink.core.common;

public class AdSlot {
    private int slotId;
    private String requestId;
    private long timeStamp;
    private transient ImpressionTracker tracker;

    public AdSlot(int slotId, String requestId, long timeStamp, ImpressionTracker tracker) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.timeStamp = timeStamp;
        this.tracker = tracker;
    }

    public int getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public ImpressionTracker getTracker() {
        return tracker;
    }
}
