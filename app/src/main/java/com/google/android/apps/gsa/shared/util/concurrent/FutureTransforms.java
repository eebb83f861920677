/*
 * Maps a future's value through a function into a new future, using Guava's Futures.transform; one
 * overload takes an executor, the other runs the function directly. A failed or cancelled input
 * passes to the output without calling the function.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** Transforms of futures; the function runs on the given executor, or directly. */
public final class FutureTransforms {
    private FutureTransforms() {
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function, Executor executor) {
        return Futures.transform(input, function, executor);
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function) {
        // The function runs on the thread that completes the input, or on the caller's when the
        // input is already done, so it should be quick.
        return Futures.transform(input, function, MoreExecutors.directExecutor());
    }
}
