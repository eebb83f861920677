/*
 * Dagger factory: each get() builds a new ShowtimesCardFactory with its no-argument constructor,
 * then runs the supplied members injector on it before returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShowtimesCardFactory_Factory implements Factory {
    private final MembersInjector membersInjector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ShowtimesCardFactory());
    }

    public ShowtimesCardFactory_Factory(MembersInjector membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory create(MembersInjector membersInjector) {
        return new ShowtimesCardFactory_Factory(membersInjector);
    }
}
