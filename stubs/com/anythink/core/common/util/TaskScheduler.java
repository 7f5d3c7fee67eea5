/*
 * Stand-in for TopOn's TaskScheduler (com.anythink.core.common.util, not served): one worker
 * thread.
 */
package com.anythink.core.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
