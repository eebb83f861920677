/*
 * Dagger factory for a request scope's RequestGraphListener. Each get() asks six of its seven
 * providers for a value, casts each to the matching constructor parameter type and builds a new
 * listener. At construction the listener registers itself for dumps and hands status.graph a
 * runnable that unregisters it and dispatches the status. The providers are raw, so a provider
 * bound to the wrong type fails only as a ClassCastException inside get().
 */
package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the listener of a request scope's task graph (see RequestGraphListener). */
public final class GraphListenerFactory implements Factory {
    /**
     * Kept but never asked for in get(): RequestGraphListener takes no clock, and the age it dumps
     * comes from RequestContext's own clock.
     */
    private final Provider clockProvider;
    private final Provider contextProvider;
    private final Provider dispatcherProvider;
    private final Provider registryProvider;
    private final Provider monitorProvider;
    private final Provider statusProvider;
    private final Provider callbackProvider;

    public GraphListenerFactory(Provider clockProvider, Provider contextProvider,
            Provider dispatcherProvider, Provider registryProvider, Provider monitorProvider,
            Provider statusProvider, Provider callbackProvider) {
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.registryProvider = registryProvider;
        this.monitorProvider = monitorProvider;
        this.statusProvider = statusProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public Object get() {
        // Each call builds and registers a new listener. Two calls for one scope give two
        // dumpables sharing one dispatcher, and RequestDispatcher lets only the first dispatch
        // reach its callback.
        return new RequestGraphListener((RequestContext) contextProvider.get(),
                (RequestDispatcher) dispatcherProvider.get(), (DumpableRegistry) registryProvider.get(),
                (GraphListener) monitorProvider.get(), (Status) statusProvider.get(),
                (ResultCallback) callbackProvider.get());
    }

    /**
     * All seven arguments are untyped Providers, so a swapped argument order still compiles and
     * only fails when get() casts the values.
     */
    public static Factory create(Provider clockProvider, Provider contextProvider,
            Provider dispatcherProvider, Provider registryProvider, Provider monitorProvider,
            Provider statusProvider, Provider callbackProvider) {
        return new GraphListenerFactory(clockProvider, contextProvider, dispatcherProvider,
                registryProvider, monitorProvider, statusProvider, callbackProvider);
    }
}
