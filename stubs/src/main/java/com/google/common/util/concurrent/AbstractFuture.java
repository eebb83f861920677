// Stand-in for Guava's com.google.common.util.concurrent.AbstractFuture: a ListenableFuture that subclasses complete.
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AbstractFuture<V> implements ListenableFuture<V> {
    private static final int PENDING = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int CANCELLED = 3;

    private final ExecutionList listeners = new ExecutionList();
    private int state = PENDING;
    private V value;
    private Throwable failure;
    private boolean interrupted;
    /** A future that this one follows, set by setFuture() until it completes. */
    private ListenableFuture<? extends V> following;

    protected AbstractFuture() {}

    @Override
    public V get() throws InterruptedException, ExecutionException {
        // Guava's get() throws InterruptedException at once when the calling thread is
        // interrupted, even if the future is done; this one returns a done result without
        // checking.
        synchronized (this) {
            while (state == PENDING) wait();
            return result();
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException, ExecutionException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (state == PENDING) {
                long left = deadline - System.nanoTime();
                if (left <= 0) throw new TimeoutException("Timed out waiting for " + this);
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            return result();
        }
    }

    private V result() throws ExecutionException {
        switch (state) {
            case SUCCESS:
                return value;
            case FAILURE:
                throw new ExecutionException(failure);
            default:
                CancellationException cancelled = new CancellationException("Task was cancelled.");
                cancelled.initCause(failure);
                throw cancelled;
        }
    }

    @Override
    public synchronized boolean isDone() {
        return state != PENDING;
    }

    @Override
    public synchronized boolean isCancelled() {
        return state == CANCELLED;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ListenableFuture<? extends V> followed;
        synchronized (this) {
            if (state != PENDING) return false;
            interrupted = mayInterruptIfRunning;
            followed = following;
        }
        // Guava calls interruptTask() before afterDone() and the listeners run; here complete()
        // runs them first and interruptTask() comes after.
        if (!complete(CANCELLED, null, null)) return false;
        if (mayInterruptIfRunning) interruptTask();
        if (followed != null) followed.cancel(mayInterruptIfRunning);
        return true;
    }

    /** Called after a cancel(true) took effect; subclasses stop their work here. */
    protected void interruptTask() {}

    protected final synchronized boolean wasInterrupted() {
        return state == CANCELLED && interrupted;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }

    /**
     * In Guava, set() and setException() return false while a setFuture() is pending; here
     * complete() checks only state, so they win over the followed future.
     */
    protected boolean set(V value) {
        return complete(SUCCESS, value, null);
    }

    protected boolean setException(Throwable throwable) {
        return complete(FAILURE, null, Preconditions.checkNotNull(throwable));
    }

    /** Completes this future as future completes; cancelling this one cancels that one. */
    protected boolean setFuture(final ListenableFuture<? extends V> future) {
        Preconditions.checkNotNull(future);
        synchronized (this) {
            if (state != PENDING || following != null) {
                if (state == CANCELLED) future.cancel(interrupted);
                return false;
            }
            following = future;
        }
        future.addListener(new Runnable() {
            @Override
            public void run() {
                completeFrom(future);
            }
        }, MoreExecutors.directExecutor());
        return true;
    }

    private void completeFrom(ListenableFuture<? extends V> future) {
        if (future.isCancelled()) {
            complete(CANCELLED, null, null);
            return;
        }
        try {
            complete(SUCCESS, Futures.getDone(future), null);
        } catch (ExecutionException e) {
            complete(FAILURE, null, e.getCause());
        } catch (Throwable t) {
            complete(FAILURE, null, t);
        }
    }

    private boolean complete(int newState, V newValue, Throwable newFailure) {
        synchronized (this) {
            if (state != PENDING) return false;
            state = newState;
            value = newValue;
            failure = newFailure;
            following = null;
            notifyAll();
        }
        afterDone();
        listeners.execute();
        return true;
    }

    /** Called once when this future completes, before its listeners run. */
    protected void afterDone() {}

    @Override
    public String toString() {
        String status;
        synchronized (this) {
            status = state == PENDING ? "PENDING" : state == SUCCESS ? "SUCCESS, result=[" + value + "]"
                    : state == FAILURE ? "FAILURE, cause=[" + failure + "]" : "CANCELLED";
        }
        return super.toString() + "[status=" + status + "]";
    }
}
