// Stand-in for Guava's SimpleForwardingListenableFuture (obfuscated name com.google.common.util.concurrent.aj): passes every call to delegate.
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class aj<V> implements ListenableFuture<V> {
    protected final ListenableFuture<V> delegate;

    protected aj(ListenableFuture<V> delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override public void addListener(Runnable listener, Executor executor) { delegate.addListener(listener, executor); }
    @Override public boolean cancel(boolean mayInterruptIfRunning) { return delegate.cancel(mayInterruptIfRunning); }
    @Override public boolean isCancelled() { return delegate.isCancelled(); }
    @Override public boolean isDone() { return delegate.isDone(); }
    @Override public V get() throws InterruptedException, ExecutionException { return delegate.get(); }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override public String toString() { return super.toString() + "[" + delegate + "]"; }
}
