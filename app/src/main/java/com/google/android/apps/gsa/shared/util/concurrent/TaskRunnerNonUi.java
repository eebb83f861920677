/*
 * Defines the background half of TaskRunner. Each entry point takes a NonUi-typed task, so only
 * work that carries a priority and resource permissions reaches these methods. Runnables and
 * callables start at once or after a delay, while callbacks, listeners and transforms attach to a
 * given future.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/** Runs work on background threads. Delays are in milliseconds. */
public interface TaskRunnerNonUi {
    ListenableFuture runNonUiTask(NonUiRunnable task);

    <T> ListenableFuture<T> runNonUiTask(NonUiCallable<T> task);

    ListenableFuture runNonUiDelayed(NonUiRunnable task, long delay);

    <T> ListenableFuture<T> runNonUiDelayed(NonUiCallable<T> task, long delay);

    <T> void addNonUiCallback(ListenableFuture<T> future, NamedFutureCallback<T> callback);

    void addNonUiListener(ListenableFuture<?> future, NonUiRunnable listener);

    /** The same as addNonUiListener. */
    default void addCallback(ListenableFuture<?> future, NonUiRunnable listener) {
        // It only forwards, so an override of addNonUiListener also changes what this method does.
        addNonUiListener(future, listener);
    }

    <T, T2> ListenableFuture<T2> transformFutureNonUi(ListenableFuture<T> future, NonUiFunction<T, T2> function);

    <T, T2> ListenableFuture<T2> transformFutureAsyncNonUi(ListenableFuture<T> future, NonUiAsyncFunction<T, T2> function);
}
