package com.privitro.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the ad layer, run on a shared pool.
 */
public class AdExecutor {

    /**
     * A cached pool reuses idle threads and starts a new one when none is free.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void exec(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
