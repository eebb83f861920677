package com.google.android.apps.gsa.executor.graph.impl;

import com.google.android.apps.gsa.executor.api.TaskGraph;

import dagger.internal.Factory;

/** Builds the task graph of a request scope, named for its request. */
public final class TaskGraphFactory implements Factory {
    private final TaskRequest request;

    public TaskGraphFactory(TaskRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return new TaskGraph(request.name);
    }

    public static Factory create(TaskRequest request) {
        return new TaskGraphFactory(request);
    }
}
