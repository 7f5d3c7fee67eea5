/*
 * Stand-in for TopOn's LoadTask (com.anythink.core.common, not served): "loads" its results by
 * keeping them, with the mode, as the last loaded batch.
 */
package com.anythink.core.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LoadTask {
    public static volatile List<LoadResult> lastLoaded;
    public static volatile int lastMode;
    private final int mode;
    private final List<LoadResult> results;

    public LoadTask(Context context, int mode, List<LoadResult> results) {
        this.mode = mode;
        this.results = results;
    }

    public void execute(int delay, Object extra) {
        loaded(mode, results);
    }

    static void loaded(int mode, List<LoadResult> results) {
        lastMode = mode;
        lastLoaded = new ArrayList<>(results);
    }
}
