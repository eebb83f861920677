package com.google.android.apps.gsa.taskgraph.runner.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a search core scope's ScheduledRunner, as a request scope's is built. */
public final class ScheduledRunnerFactory {
    private ScheduledRunnerFactory() {}

    public static Factory create(Provider executorsProvider, Provider graphProvider,
            Provider listenerProvider) {
        return com.google.android.apps.gsa.executor.graph.impl.ScheduledRunnerFactory.create(executorsProvider,
                graphProvider, listenerProvider);
    }
}
