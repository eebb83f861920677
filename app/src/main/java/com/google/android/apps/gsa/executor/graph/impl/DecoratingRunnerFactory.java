/*
 * Each get() pulls the app's executors, the scope's task graph and its listener from three
 * providers, then hands only the background pool to GraphRunners.slow. Nothing is cached here, so
 * whether each call shares objects depends on what the providers return.
 */
package com.google.android.apps.gsa.executor.graph.impl;

import com.google.android.apps.gsa.executor.impl.GraphRunners;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the request scope's DecoratingRunner over the app's executors, its task graph and its listener. */
public final class DecoratingRunnerFactory implements Factory {
    private final Provider executorsProvider;
    private final Provider graphProvider;
    private final Provider listenerProvider;

    public DecoratingRunnerFactory(Provider executorsProvider, Provider graphProvider, Provider listenerProvider) {
        this.executorsProvider = executorsProvider;
        this.graphProvider = graphProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public Object get() {
        // The cast needs executorsProvider to yield a GraphExecutors. Its background field is
        // package-private, so this factory has to stay in the same package as GraphExecutors.
        GraphExecutors executors = (GraphExecutors) executorsProvider.get();
        return GraphRunners.slow(executors.background, (TaskGraph) graphProvider.get(),
                (GraphListener) listenerProvider.get());
    }

    public static Factory create(Provider executorsProvider, Provider graphProvider,
            Provider listenerProvider) {
        return new DecoratingRunnerFactory(executorsProvider, graphProvider, listenerProvider);
    }
}
