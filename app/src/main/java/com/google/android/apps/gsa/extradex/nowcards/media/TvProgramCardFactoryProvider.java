/*
 * Dagger factory for TvProgramCardFactory that keeps one members injector and applies it to every
 * factory it creates.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() creates a new TvProgramCardFactory and passes it, with baseInjector, to MembersInjectors.injectMembers.
 */
public final class TvProgramCardFactoryProvider implements Factory {
    /**
     * Stored once by the constructor or create and shared by all factories this provider returns.
     */
    private final MembersInjector baseInjector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.baseInjector, new TvProgramCardFactory());
    }

    public TvProgramCardFactoryProvider(MembersInjector baseInjector) {
        this.baseInjector = baseInjector;
    }

    public static Factory create(MembersInjector baseInjector) {
        return new TvProgramCardFactoryProvider(baseInjector);
    }
}
