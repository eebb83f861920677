package com.google.android.apps.gsa.taskgraph.runner.inject;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a search core scope's DecoratingRunner, as a request scope's is built. */
public final class DecoratingRunnerFactory {
    private DecoratingRunnerFactory() {}

    public static Factory create(Provider executorsProvider, Provider graphProvider,
            Provider listenerProvider) {
        return com.google.android.apps.gsa.executor.graph.impl.DecoratingRunnerFactory.create(executorsProvider,
                graphProvider, listenerProvider);
    }
}
