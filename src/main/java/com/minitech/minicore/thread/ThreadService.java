/*
 * One shared instance offers two things: a main-thread Handler, built new on each call, and a
 * cached thread pool for background work that grows on demand and reuses idle threads.
 */
package com.minitech.minicore.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadService {
    private static final ThreadService instance = new ThreadService();
    private final ExecutorService workThreads = Executors.newCachedThreadPool();

    public static ThreadService get() {
        return instance;
    }

    public Handler mainThread() {
        return new Handler(Looper.getMainLooper());
    }

    public Executor workThreads() {
        return workThreads;
    }
}
