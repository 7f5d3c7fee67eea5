/*
 * Stand-in for TopOn's LoadResult (com.anythink.core.common, not served): one recorded action.
 */
package com.anythink.core.common;

public class LoadResult {
    public int action;
    public AdTarget target;
    public long timeMillis;
}
