/*
 * Runs callables and runnables on the given Executor as UI tasks tracked by a task graph,
 * returning each task's ComponentsSource as its future. Each submission follows the same order:
 * notify the listener, try to add the task to the graph, then execute it or, if the graph refused
 * it, cancel it.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

class UiRunner implements TaskRunner2 {
    private final Executor executor;
    private final TaskGraph tracker;
    private final GraphListener interceptor;

    public UiRunner(Executor executor, TaskGraph taskGraph, GraphListener graphListener) {
        this.executor = Preconditions.checkNotNull(executor);
        this.tracker = Preconditions.checkNotNull(taskGraph);
        this.interceptor = Preconditions.checkNotNull(graphListener);
    }



    @Override
    public final ListenableFuture submit(Callable callable) {
        ComponentsSource source = ComponentsSource
                .create(TaskType.UI, callable, this.tracker, this.interceptor, false);
        this.dispatch(source);
        return source;
    }

    @Override
    public final ListenableFuture submit(Runnable runnable) {
        ComponentsSource source = ComponentsSource
                .create(TaskType.UI, runnable, this.tracker, this.interceptor, false);
        this.dispatch(source);
        return source;
    }

    private final void dispatch(ComponentsSource task) {
        // Called before admission, so the listener also sees tasks that end up cancelled.
        this.interceptor.onTaskStarted(task.descriptor);
        if (this.tracker.addIfOpen(task)) {
            try {
                this.executor.execute(task);
            }
            catch (Throwable throwable) {
                // Execution failed: the graph entry is removed again, and Throwables.propagate
                // always throws, so the error reaches the caller.
                this.tracker.removeAndMaybeFinish(task);
                Throwables.propagate(throwable);
            }
        }
        else {
            // Cancelled without running when the graph no longer accepts tasks.
            task.cancel(false);
        }
    }

}
