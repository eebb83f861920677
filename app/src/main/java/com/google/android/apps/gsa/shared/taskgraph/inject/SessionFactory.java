package com.google.android.apps.gsa.shared.taskgraph.inject;

import com.google.android.apps.gsa.shared.request.graph.RequestDispatcherFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the RequestDispatcher of a search core scope over its task graph and the app's clock. */
public final class SessionFactory {
    private SessionFactory() {}

    public static Factory create(MembersInjector membersInjector, Provider graphProvider,
            Provider clockProvider) {
        return RequestDispatcherFactory.create(membersInjector, graphProvider, clockProvider);
    }
}
