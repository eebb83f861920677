package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;
import com.google.android.apps.gsa.tasks.producers.TaskGraphMonitor;

import java.util.concurrent.Executor;

/**
 * The scope of one named request: a task graph of its own, the monitor that follows it, and a
 * runner that runs the request's tasks as slow tasks on the given executor.
 */
public final class CoreComponentImpl implements CoreComponent {
    private final TaskGraph taskGraph;
    private final GraphListener graphListener;
    private final DecoratingRunner taskExecutor;
    private final Executor executor;

    public CoreComponentImpl(String name, Executor executor) {
        this(new TaskGraph(name), executor);
    }

    /** The scope of a request whose task graph is given, such as the handle of a graph scope. */
    public CoreComponentImpl(TaskGraph taskGraph, Executor executor) {
        this.taskGraph = taskGraph;
        this.graphListener = new TaskGraphMonitor(this.taskGraph);
        this.taskExecutor = new SlowRunner(executor, this.taskGraph, this.graphListener);
        this.executor = executor;
    }

    @Override
    public TaskGraph taskGraph() {
        return this.taskGraph;
    }

    @Override
    public GraphListener graphListener() {
        return this.graphListener;
    }

    @Override
    public DecoratingRunner taskExecutor() {
        return this.taskExecutor;
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }
}
