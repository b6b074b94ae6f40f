/*
 * Runs tasks on one shared cached thread pool, which starts threads as needed and reuses idle
 * ones; run returns at once.
 */
package com.dordaria.app.onekeylogin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ExecutorManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
