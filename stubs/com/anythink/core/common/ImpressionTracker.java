/*
 * Stand-in for TopOn's ImpressionTracker (com.anythink.core.common, not served): counts the
 * impressions it is told of.
 */
package com.anythink.core.common;

public class ImpressionTracker {
    public String tag;
    public int impressions;

    public ImpressionTracker(String tag) {
        this.tag = tag;
    }

    public synchronized void track(boolean shown, String extra, long timeStamp) {
        impressions++;
    }

    public synchronized void track(boolean shown, String tag, boolean direct) {
        impressions++;
    }
}
