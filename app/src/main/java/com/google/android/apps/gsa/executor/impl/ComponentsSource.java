package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.tasks.graph.Stoppable;
import com.google.android.apps.gsa.tasks.graph.TaskDescribable;
import com.google.android.apps.gsa.tasks.graph.TaskDescription;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.graph.TaskType;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * One task of a task graph as the runners submit it: the future of its result, and the runnable
 * that the executor runs. It stays in its graph (as a live token) until it has finished or was
 * cancelled, and tells the graph's listener how it ended. When the graph shuts down, stop()
 * cancels it, interrupting a running task only if it was made interruptible.
 */
final class ComponentsSource extends AbstractFuture implements Runnable, Stoppable, TaskDescribable {
    final TaskDescription descriptor;
    private final Callable<?> work;
    private final TaskGraph graph;
    private final GraphListener listener;
    private final boolean interruptible;
    private Thread runner;

    private ComponentsSource(TaskType type, Callable<?> work, TaskGraph graph, GraphListener listener, boolean interruptible) {
        this.descriptor = TaskDescription.forTask(type, graph, Object.class);
        this.work = work;
        this.graph = graph;
        this.listener = listener;
        this.interruptible = interruptible;
    }

    static ComponentsSource create(TaskType type, Callable<?> callable, TaskGraph graph, GraphListener listener, boolean interruptible) {
        return new ComponentsSource(type, callable, graph, listener, interruptible);
    }

    static ComponentsSource create(TaskType type, Runnable runnable, TaskGraph graph, GraphListener listener, boolean interruptible) {
        return new ComponentsSource(type, Executors.callable(runnable), graph, listener, interruptible);
    }

    @Override
    public void run() {
        synchronized (this) {
            if (isDone()) {
                return;
            }
            runner = Thread.currentThread();
        }
        try {
            Object result = work.call();
            if (set(result)) {
                listener.onTaskSucceeded(descriptor);
            }
        } catch (Throwable t) {
            if (setException(t)) {
                listener.onTaskFailed(descriptor, t);
            }
        } finally {
            synchronized (this) {
                runner = null;
            }
            graph.removeAndMaybeFinish(this);
            // A cancel that interrupted this thread must not leak into the executor's next task.
            Thread.interrupted();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        if (cancelled) {
            listener.onTaskCancelled(descriptor);
            boolean running;
            synchronized (this) {
                running = runner != null;
                if (running && mayInterruptIfRunning) {
                    runner.interrupt();
                }
            }
            if (!running) {
                graph.removeAndMaybeFinish(this);
            }
        }
        return cancelled;
    }

    @Override
    public void stop() {
        cancel(interruptible);
    }

    @Override
    public TaskDescription getTaskDescription() {
        return descriptor;
    }

    @Override
    public String toString() {
        return "Task[" + descriptor.taskType + "]";
    }
}
