/*
 * Stand-in for TopOn's BaseLoader (com.anythink.core.common, not served): delivered results are
 * cached and handed on to loadOffers together.
 */
package com.anythink.core.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoader<T> {
    protected final Context context;
    private final List<T> pending = new ArrayList<>();

    protected BaseLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract void loadOffers(List<T> results);

    protected void deliver(T result) {
        List<T> batch;
        synchronized (pending) {
            pending.add(result);
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        loadOffers(batch);
    }
}
