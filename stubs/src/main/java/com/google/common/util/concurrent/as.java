// Stand-in for Guava's ListenableFutureTask (obfuscated name com.google.common.util.concurrent.as): a FutureTask that runs listeners when done.
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class as<V> extends FutureTask<V> implements ListenableFuture<V> {
    private final ExecutionList listeners = new ExecutionList();

    public as(Callable<V> callable) {
        super(callable);
    }

    public as(Runnable runnable, V result) {
        super(runnable, result);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }

    @Override
    protected void done() {
        listeners.execute();
    }
}
