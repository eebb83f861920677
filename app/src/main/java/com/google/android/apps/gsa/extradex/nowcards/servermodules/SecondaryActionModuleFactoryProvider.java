/*
 * Supplies SecondaryActionModuleFactory instances. Each get() creates a new factory, runs the
 * stored MembersInjector on it through MembersInjectors.injectMembers, and returns the injected
 * factory.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SecondaryActionModuleFactoryProvider implements Factory {
    private final MembersInjector membersInjector;

    public SecondaryActionModuleFactoryProvider(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }

	public final Object get() {
        return MembersInjectors.injectMembers(
                this.membersInjector, new SecondaryActionModuleFactory());
    }
}
