package com.google.android.apps.gsa.taskgraph.runner.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a search core scope's TaskRunner2, as a request scope's is built. */
public final class TaskRunner2Factory {
    private TaskRunner2Factory() {}

    public static Factory create(Provider executorsProvider, Provider graphProvider,
            Provider listenerProvider) {
        return com.google.android.apps.gsa.executor.graph.impl.TaskRunner2Factory.create(executorsProvider,
                graphProvider, listenerProvider);
    }
}
