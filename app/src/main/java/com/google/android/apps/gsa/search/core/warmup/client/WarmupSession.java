package com.google.android.apps.gsa.search.core.warmup.client;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Readies something ahead of its first use while the user types: start runs the warm-up task on
 * the executor, and the holder runs stopRunnable there once it is no longer wanted. The holder
 * sets active around the two, so each start is stopped at most once.
 */
public class WarmupSession {
    public final AtomicBoolean active = new AtomicBoolean();
    public final Executor executor;
    public final Runnable stopRunnable;
    private final Runnable startRunnable;

    public WarmupSession(Executor executor, Runnable startRunnable, Runnable stopRunnable) {
        this.executor = executor;
        this.startRunnable = startRunnable;
        this.stopRunnable = stopRunnable;
    }

    public void start() {
        this.executor.execute(this.startRunnable);
    }
}
