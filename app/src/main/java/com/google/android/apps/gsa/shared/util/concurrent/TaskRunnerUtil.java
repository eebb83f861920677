package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose work starts only when its value is first asked for: get, await or a listener
 * starts the future that the supplier makes, once; isDone and cancel do not start it.
 */
public class TaskRunnerUtil implements ListenableFuture {
    private final Supplier supplier;
    private ListenableFuture started;
    private boolean cancelled;

    public TaskRunnerUtil(Supplier supplier) {
        this.supplier = supplier;
    }

    /** A future that already holds its value. */
    /** Runs the task on the runner's background threads; the future gives its result. */
    public static <T> ListenableFuture<T> submit(TaskRunnerNonUi taskRunner, NonUiCallable<T> task) {
        return taskRunner.runNonUiTask(task);
    }

    public static TaskRunnerUtil completed(Object value) {
        TaskRunnerUtil future = new TaskRunnerUtil(null);
        future.started = Futures.immediateFuture(value);
        return future;
    }

    public synchronized ListenableFuture start() {
        if (started == null) {
            started = cancelled ? Futures.immediateCancelledFuture() : (ListenableFuture) supplier.get();
        }
        return started;
    }

    /** Starts the work if needed and waits for it; a failure is rethrown unchecked. */
    public Object await() {
        try {
            return start().get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        start().addListener(listener, executor);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (started == null) {
            if (cancelled) {
                return false;
            }
            cancelled = true;
            return true;
        }
        return started.cancel(mayInterruptIfRunning);
    }

    @Override
    public synchronized boolean isCancelled() {
        return started == null ? cancelled : started.isCancelled();
    }

    @Override
    public synchronized boolean isDone() {
        return started == null ? cancelled : started.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return start().get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return start().get(timeout, unit);
    }

    @Override
    public synchronized String toString() {
        return "TaskRunnerUtil[" + (started == null ? (cancelled ? "cancelled" : "not started") : started) + "]";
    }
}
