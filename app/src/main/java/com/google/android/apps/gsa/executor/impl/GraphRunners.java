package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** The runners of a task graph, for the scopes that other packages build. */
public final class GraphRunners {
    private GraphRunners() {}

    /** Runs tasks as slow tasks on the executor. */
    public static DecoratingRunner slow(Executor executor, TaskGraph graph, GraphListener listener) {
        return new SlowRunner(executor, graph, listener);
    }

    /** Runs suppliers after a delay on the scheduler. */
    public static ScheduledRunner scheduled(ScheduledExecutorService scheduler, TaskGraph graph,
            GraphListener listener) {
        return new ScheduledDispatcher(scheduler, graph, listener);
    }

    /** Runs tasks as UI tasks on the executor. */
    public static TaskRunner2 ui(Executor executor, TaskGraph graph, GraphListener listener) {
        return new UiRunner(executor, graph, listener);
    }
}
