/*
 * Runs tasks on one shared cached thread pool, or posts them to the main thread, optionally after
 * a delay.
 */
package com.solravo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    /**
     * Creates threads on demand and reuses idle ones, so a task never waits behind a busy one.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void executeInMain(Runnable runnable) {
        executeInMain(runnable, 0L);
    }

    public static void executeInMain(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}
