package com.google.android.apps.gsa.shared.taskgraph.inject;

import com.google.android.apps.gsa.shared.request.graph.RequestContextFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the RequestContext of a search core scope over its task graph and the app's clock. */
public final class ClientFactory {
    private ClientFactory() {}

    public static Factory create(MembersInjector membersInjector, Provider graphProvider,
            Provider clockProvider) {
        return RequestContextFactory.create(membersInjector, graphProvider, clockProvider);
    }
}
