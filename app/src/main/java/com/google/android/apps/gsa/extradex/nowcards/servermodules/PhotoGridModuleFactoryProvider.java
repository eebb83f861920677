/*
 * Supplies PhotoGridModuleFactory instances. Each get() constructs a new factory and runs the
 * stored MembersInjector on it through MembersInjectors.injectMembers before returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhotoGridModuleFactoryProvider implements Factory {

    private final MembersInjector membersInjector;

    public PhotoGridModuleFactoryProvider(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }

	public final Object get() {
        return MembersInjectors.injectMembers(membersInjector, new PhotoGridModuleFactory());
    }
}
