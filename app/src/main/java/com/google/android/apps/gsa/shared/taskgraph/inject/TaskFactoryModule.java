/*
 * Hands its seven providers, unchanged and in the same order, to GraphListenerFactory.create and
 * returns that Factory; it keeps no state of its own.
 */
package com.google.android.apps.gsa.shared.taskgraph.inject;

import com.google.android.apps.gsa.shared.request.graph.GraphListenerFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the listener of a search core scope's graph (see RequestGraphListener). */
public final class TaskFactoryModule {
    private TaskFactoryModule() {}

    public static Factory create(Provider clockProvider, Provider contextProvider,
            Provider dispatcherProvider, Provider registryProvider, Provider monitorProvider,
            Provider statusProvider, Provider callbackProvider) {
        // The argument order must match GraphListenerFactory.create, since the providers are
        // untyped and a swapped pair would still compile.
        return GraphListenerFactory.create(clockProvider, contextProvider, dispatcherProvider,
                registryProvider, monitorProvider, statusProvider, callbackProvider);
    }
}
