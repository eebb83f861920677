package com.google.android.apps.gsa.shared.taskgraph.inject;

import com.google.android.apps.gsa.shared.request.graph.StatusFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the Status that follows the tasks of a search core scope's graph. */
public final class ClockFactory {
    private ClockFactory() {}

    public static Factory create(MembersInjector membersInjector, Provider graphProvider) {
        return StatusFactory.create(membersInjector, graphProvider);
    }
}
