/*
 * Dagger factory for a request scope's Status: get() wraps the provided task graph in a new Status
 * whose counters all start at zero, then member-injects it.
 */
package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/** Builds the Status of a request scope over its task graph. */
public final class StatusFactory implements Factory {
    private final MembersInjector membersInjector;
    private final Provider graphProvider;

    public StatusFactory(MembersInjector membersInjector, Provider graphProvider) {
        this.membersInjector = membersInjector;
        this.graphProvider = graphProvider;
    }

    @Override
    public Object get() {
        // Each call makes a separate Status; a result callback sees the counts of the instance
        // that was passed to RequestGraphListener.
        return MembersInjectors.injectMembers(membersInjector, new Status((TaskGraph) graphProvider.get()));
    }

    public static Factory create(MembersInjector membersInjector, Provider graphProvider) {
        return new StatusFactory(membersInjector, graphProvider);
    }
}
