/*
 * Supplies MovieCardFactory instances for Dagger. Every factory it hands out has had the stored
 * members injector applied before it is returned.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MovieCardFactoryProvider implements Factory {
    /**
     * Set once by the constructor or create, and applied to every factory this provider builds.
     */
    private final MembersInjector baseInjector;

    @Override
    public final Object get() {
        // Each get() creates a new MovieCardFactory and passes it, with baseInjector, to
        // MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(this.baseInjector, new MovieCardFactory());
    }

    public MovieCardFactoryProvider(MembersInjector baseInjector) {
        this.baseInjector = baseInjector;
    }

    public static Factory create(MembersInjector baseInjector) {
        return new MovieCardFactoryProvider(baseInjector);
    }
}
