/*
 * Defines the UI-thread half of TaskRunner, typed so that only UiTask work is accepted. Runnables
 * come in fire-and-forget and future-returning forms, with optional delay or idle scheduling.
 * cancelUiTask identifies the task by its UiRunnable, and isMainThread lets callers check which
 * thread they are on.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/** Runs work on the UI thread. Delays are in milliseconds. */
public interface TaskRunnerUi {
    void runUiTask(UiRunnable task);

    ListenableFuture runUiTaskWithFuture(UiRunnable task);

    <T> ListenableFuture<T> runUiTask(UiCallable<T> task);

    void runUiDelayed(UiRunnable task, long delay);

    ListenableFuture runUiDelayedWithFuture(UiRunnable task, long delay);

    <T> ListenableFuture<T> runUiDelayed(UiCallable<T> task, long delay);

    void runUiTaskOnIdle(UiRunnable task);

    void cancelUiTask(UiRunnable task);

    <T> void addUiCallback(ListenableFuture<T> future, NamedUiFutureCallback<T> callback);

    void addUiListener(ListenableFuture<?> future, UiRunnable listener);

    <T, T2> ListenableFuture<T2> transformFutureUi(ListenableFuture<T> future, UiFunction<T, T2> function);

    boolean isMainThread();
}
