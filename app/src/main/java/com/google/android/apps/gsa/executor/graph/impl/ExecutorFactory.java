/*
 * Each get() asks GraphExecutors for a new executor over the background pool, tied to the current
 * task graph. Every runnable it accepts is counted in that graph until it finishes.
 */
package com.google.android.apps.gsa.executor.graph.impl;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the request scope's executor: the background pool, kept within the scope's task graph. */
public final class ExecutorFactory implements Factory {
    private final Provider executorsProvider;
    private final Provider graphProvider;

    public ExecutorFactory(Provider executorsProvider, Provider graphProvider) {
        this.executorsProvider = executorsProvider;
        this.graphProvider = graphProvider;
    }

    @Override
    public Object get() {
        // Once the graph has begun shutting down, the returned executor throws
        // RejectedExecutionException rather than queuing work.
        return ((GraphExecutors) executorsProvider.get()).graphExecutor((TaskGraph) graphProvider.get());
    }

    public static Factory create(Provider executorsProvider, Provider graphProvider) {
        return new ExecutorFactory(executorsProvider, graphProvider);
    }
}
