/*
 * Stand-in for TopOn's BatchLoader (com.anythink.core.common, not served): loads the results it
 * is given as one batch, as LoadTask does.
 */
package com.anythink.core.common;

import java.util.List;

public class BatchLoader implements BatchLoadCallback {
    private final List<LoadResult> results;
    private int mode;

    public BatchLoader(List<LoadResult> results) {
        this.results = results;
    }

    @Override
    public void setMode(int mode, long interval) {
        this.mode = mode;
    }

    @Override
    public void start(Object extra) {
        LoadTask.loaded(mode, results);
    }
}
