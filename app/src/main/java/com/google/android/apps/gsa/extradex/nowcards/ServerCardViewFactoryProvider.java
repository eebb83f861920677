/*
 * Each get call makes a fresh ServerCardViewFactory and applies the members injector to it before
 * returning it. The static create method simply calls the constructor, so both ways of building
 * this factory behave the same.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServerCardViewFactoryProvider implements Factory {
    private final MembersInjector membersInjector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ServerCardViewFactory());
    }

    public ServerCardViewFactoryProvider(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory create(MembersInjector membersInjector) {
        return new ServerCardViewFactoryProvider(membersInjector);
    }
}
