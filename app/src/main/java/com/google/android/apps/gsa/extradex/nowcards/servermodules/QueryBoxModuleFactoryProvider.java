/*
 * Supplies QueryBoxModuleFactory instances to the dependency graph, filled by whichever members
 * injector was passed in at construction.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryBoxModuleFactoryProvider implements Factory {
    private final MembersInjector membersInjector;

    public QueryBoxModuleFactoryProvider(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }

    /**
     * Each call yields a new, member-injected QueryBoxModuleFactory.
     */
    public final Object get() {
        // injectMembers runs the injector on the new factory and then returns that same instance.
        return MembersInjectors.injectMembers(
                this.membersInjector, new QueryBoxModuleFactory());
    }
}
