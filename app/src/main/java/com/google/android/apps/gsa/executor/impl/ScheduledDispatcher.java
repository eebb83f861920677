/*
 * Schedules Dagger producers to run after a delay on a ScheduledExecutorService and registers each
 * run in a task graph. Each producer is wrapped in a Callable whose result is the producer's own
 * future, so the outer future is flattened before it is returned.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.util.concurrent.Futures;
import dagger.producers.Producer;

import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ScheduledDispatcher implements ScheduledRunner {
    private final ScheduledExecutorService scheduler;
    private final TaskGraph tracker;
    private final GraphListener interceptor;

    public ScheduledDispatcher(ScheduledExecutorService scheduler, TaskGraph taskGraph,
            GraphListener graphListener) {
        this.scheduler = Preconditions.checkNotNull(scheduler);
        this.tracker = Preconditions.checkNotNull(taskGraph);
        this.interceptor = Preconditions.checkNotNull(graphListener);
    }

    @Override
    public final ListenableFuture schedule(final Producer supplier, long delay,
            TimeUnit timeUnit) {
        Callable callable = new Callable() {
            @Override
            public Object call() {
                return supplier.get();
            }
        };
        ComponentsSource source = ComponentsSource
                .create(TaskType.SCHEDULED, callable, this.tracker, this.interceptor, false);
        // The listener is told before admission, so it also hears about tasks that the graph then
        // rejects.
        this.interceptor.onTaskStarted(source.descriptor);
        if (this.tracker.addIfOpen(source)) {
            try {
                this.scheduler.schedule(source, delay, timeUnit);
            }
            catch (Throwable throwable) {
                this.tracker.removeAndMaybeFinish(source);
                throw Throwables.propagate(throwable);
            }
        }
        else {
            // The graph no longer accepts tasks: the returned future ends up cancelled and the
            // producer never runs.
            source.cancel(false);
        }
        return Futures.dereference(source);
    }

}
