// Stand-in for Guava's ForwardingListenableFuture with its SimpleForwardingListenableFuture: passes every call to delegate().
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Unlike Guava's, this class extends neither ForwardingFuture nor ForwardingObject, so it is no
 * instance of those types.
 */
public abstract class ForwardingListenableFuture<V> implements ListenableFuture<V> {
    protected ForwardingListenableFuture() {}

    protected abstract ListenableFuture<? extends V> delegate();

    @Override public void addListener(Runnable listener, Executor executor) { delegate().addListener(listener, executor); }
    @Override public boolean cancel(boolean mayInterruptIfRunning) { return delegate().cancel(mayInterruptIfRunning); }
    @Override public boolean isCancelled() { return delegate().isCancelled(); }
    @Override public boolean isDone() { return delegate().isDone(); }
    @Override public V get() throws InterruptedException, ExecutionException { return delegate().get(); }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(timeout, unit);
    }

    @Override public String toString() { return delegate().toString(); }

    /** A ForwardingListenableFuture whose delegate is given to the constructor. */
    public abstract static class SimpleForwardingListenableFuture<V> extends ForwardingListenableFuture<V> {
        private final ListenableFuture<V> delegate;

        protected SimpleForwardingListenableFuture(ListenableFuture<V> delegate) {
            this.delegate = Preconditions.checkNotNull(delegate);
        }

        @Override
        protected final ListenableFuture<V> delegate() {
            return delegate;
        }
    }
}
