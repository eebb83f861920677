package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.TimeoutException;

/** Transforms of futures that run the function on the thread that completes the input. */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function) {
        return Futures.transform(input, function, MoreExecutors.directExecutor());
    }

    public static <I, O> ListenableFuture<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function) {
        return Futures.transformAsync(input, function, MoreExecutors.directExecutor());
    }

    /**
     * The outcome of future, or a TimeoutException when timeoutMillis pass first. The input is left
     * running; only the wait for it is bounded.
     */
    public static <T> ListenableFuture<T> withTimeout(ListenableFuture<T> future, long timeoutMillis,
            TaskRunnerNonUi taskRunner) {
        final SettableFuture<T> bounded = SettableFuture.create();
        Futures.addCallback(future, new FutureCallback<T>() {
            @Override
            public void onSuccess(T value) {
                bounded.set(value);
            }

            @Override
            public void onFailure(Throwable error) {
                bounded.setException(error);
            }
        }, MoreExecutors.directExecutor());
        if (!bounded.isDone()) {
            final long timeout = timeoutMillis;
            taskRunner.runNonUiDelayed(new NamedRunnable("FutureUtils", "withTimeout", 2, 0) {
                @Override
                public void run() {
                    bounded.setException(new TimeoutException("Not done after " + timeout + " ms"));
                }
            }, timeoutMillis);
        }
        return bounded;
    }

    /** The future's value when it is done with one, else the default (not done, failed or cancelled). */
    public static <V> V getOrDefault(java.util.concurrent.Future<V> future, V defaultValue) {
        return FutureUtil.isDoneSuccessfully(future) ? FutureUtil.getDone(future) : defaultValue;
    }
}
