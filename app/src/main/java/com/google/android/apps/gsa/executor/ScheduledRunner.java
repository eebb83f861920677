package com.google.android.apps.gsa.executor;

import dagger.producers.Producer;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

/**
 * In ScheduledDispatcher the supplier's get runs on the scheduler once the delay has passed.
 */
public interface ScheduledRunner {
    /**
     * Have this runner run the given supplier after the given delay and return a
     * {@link ListenableFuture} for the computation.
     */
    ListenableFuture schedule(Producer task, long delay, TimeUnit timeUnit);
}
