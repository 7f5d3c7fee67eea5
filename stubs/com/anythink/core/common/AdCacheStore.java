/*
 * Stand-in for TopOn's AdCacheStore (com.anythink.core.common, not served): keeps every recorded
 * action's result.
 */
package com.anythink.core.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sdk.core.config.strategy.AdRequestConfig;

public class AdCacheStore {
    private static final AdCacheStore instance = new AdCacheStore();
    private final List<LoadResult> results = new ArrayList<>();

    public static AdCacheStore getInstance(Context context) {
        return instance;
    }

    public synchronized void put(int action, LoadResult result, AdRequestConfig config) {
        results.add(result);
    }

    public synchronized List<LoadResult> getResults() {
        return new ArrayList<>(results);
    }
}
