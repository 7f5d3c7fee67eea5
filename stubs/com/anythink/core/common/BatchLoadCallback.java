/*
 * Stand-in for TopOn's BatchLoadCallback (com.anythink.core.common, not served).
 */
package com.anythink.core.common;

public interface BatchLoadCallback {
    void setMode(int mode, long interval);

    void start(Object extra);
}
