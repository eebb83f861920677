/*
 * Extends Executor with UI-thread scheduling: plain execute, delayed and idle runs, cancellation
 * by runnable, and Guava futures from submit and schedule. Both callables and runnables have
 * submit and schedule forms.
 */
package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableScheduledFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Schedules work on the UI thread. */
public interface UiScheduler extends Executor {
    /**
     * The delay here is in milliseconds, while schedule takes its unit explicitly.
     */
    void executeDelayed(Runnable runnable, long delayMillis);

    void executeOnIdle(Runnable runnable);

    void cancelTask(Runnable runnable);

    ListenableFuture submit(Callable callable);

    ListenableFuture submit(Runnable runnable);

    ListenableScheduledFuture schedule(Runnable runnable, long delay, TimeUnit unit);

    ListenableScheduledFuture schedule(Callable callable, long delay, TimeUnit unit);
}
