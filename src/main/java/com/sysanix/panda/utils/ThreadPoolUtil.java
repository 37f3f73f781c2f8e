/*
 * Lazily created singleton owning one fixed-size executor for background work across the app.
 */
package com.sysanix.panda.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 全局线程池
 */
public class ThreadPoolUtil {
    private static volatile ThreadPoolUtil mInstance;
    private final ExecutorService mGlobalThreadPool;

    private ThreadPoolUtil() {
        // Thread count equals the core count but never drops below 2: 8 cores give 8, and one core
        // gives 2. Extra tasks wait in the executor's unbounded queue.
        mGlobalThreadPool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "panda-pool");
                        // Daemon threads never hold the VM open on their own; every pool thread
                        // has the name panda-pool.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
    }

    public static ThreadPoolUtil getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolUtil();
                }
            }
        }
        return mInstance;
    }

    public ExecutorService getGlobalThreadPool() {
        return mGlobalThreadPool;
    }
}
