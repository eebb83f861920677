package com.google.android.apps.gsa.taskgraph.runner.inject;

import com.google.android.apps.gsa.executor.graph.impl.ExecutorFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a search core scope's executor, as a request scope's is built. */
public final class GraphExecutorModule {
    private GraphExecutorModule() {}

    public static Factory create(Provider executorsProvider, Provider graphProvider) {
        return ExecutorFactory.create(executorsProvider, graphProvider);
    }
}
