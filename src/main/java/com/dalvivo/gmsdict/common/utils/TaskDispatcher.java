package com.dalvivo.gmsdict.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool and posts results back to the main thread.
 */
public class TaskDispatcher {
    /**
     * Cached pool: a new thread when all are busy, idle ones reused; it is never shut down here.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void exec(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
