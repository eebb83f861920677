/*
 * Dagger factory for a request scope's RequestContext: get() builds a new context from the graph
 * and clock providers, then passes it through membersInjector. The constructor reads the clock
 * once, so the context's start time, and every age measured from it, is the moment get() ran.
 */
package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.libraries.clock.Clock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/** Builds the RequestContext of a request scope over its task graph and the app's clock. */
public final class RequestContextFactory implements Factory {
    private final MembersInjector membersInjector;
    private final Provider graphProvider;
    private final Provider clockProvider;

    public RequestContextFactory(MembersInjector membersInjector, Provider graphProvider, Provider clockProvider) {
        this.membersInjector = membersInjector;
        this.graphProvider = graphProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // Member injection runs only after the constructor, so injected members are still unset
        // while RequestContext takes its name and start time.
        return MembersInjectors.injectMembers(membersInjector,
                new RequestContext((TaskGraph) graphProvider.get(), (Clock) clockProvider.get()));
    }

    public static Factory create(MembersInjector membersInjector, Provider graphProvider,
            Provider clockProvider) {
        return new RequestContextFactory(membersInjector, graphProvider, clockProvider);
    }
}
