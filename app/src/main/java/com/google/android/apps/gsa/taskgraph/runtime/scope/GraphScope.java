package com.google.android.apps.gsa.taskgraph.runtime.scope;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

import java.util.concurrent.Executor;

/**
 * One scope that a task graph runs in: the executor its tasks run on, and the handle that tracks
 * them, whose shutdown stops what is still running. A shut-down handle takes no new tasks, so each
 * graph gets a scope of its own.
 */
public class GraphScope {
    public final GraphScopeKey key;
    private final Executor executor;
    private final TaskGraph handle;

    public GraphScope(GraphScopeKey key, Executor executor) {
        this.key = key;
        this.executor = executor;
        this.handle = new TaskGraph(key.name);
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public TaskGraph getHandle() {
        return this.handle;
    }
}
