package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Uninterruptibles;

/** Transforms of futures that run the function on the thread that completes the input. */
public final class FutureUtil {
    private FutureUtil() {
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function) {
        return Futures.transform(input, function, MoreExecutors.directExecutor());
    }

    public static <I, O> ListenableFuture<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function) {
        return Futures.transformAsync(input, function, MoreExecutors.directExecutor());
    }

    /** Whether the future is done with a value: neither cancelled nor failed. */
    public static boolean isDoneSuccessfully(java.util.concurrent.Future<?> future) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return false;
        }
        try {
            Uninterruptibles.getUninterruptibly(future);
            return true;
        } catch (java.util.concurrent.ExecutionException | java.util.concurrent.CancellationException e) {
            return false;
        }
    }

    /** The value of a future that is done; throws IllegalStateException when it is not done. */
    public static <V> V getDone(java.util.concurrent.Future<V> future) {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        try {
            return Uninterruptibles.getUninterruptibly(future);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The value of a future that is done with a value, else null (not done, failed or cancelled). */
    public static <V> V getNow(java.util.concurrent.Future<V> future) {
        return isDoneSuccessfully(future) ? getDone(future) : null;
    }
}
