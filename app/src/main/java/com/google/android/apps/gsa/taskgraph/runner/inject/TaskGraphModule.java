package com.google.android.apps.gsa.taskgraph.runner.inject;

import com.google.android.apps.gsa.executor.graph.impl.TaskGraphFactory;

import dagger.internal.Factory;

/** Builds the task graph of a search core scope, named by its config. */
public final class TaskGraphModule {
    private TaskGraphModule() {}

    public static Factory create(ExecutorConfig config) {
        return TaskGraphFactory.create(config);
    }
}
