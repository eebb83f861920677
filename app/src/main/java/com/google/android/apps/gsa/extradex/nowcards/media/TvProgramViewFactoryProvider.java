/*
 * Dagger factory that returns a newly built, member-injected TvProgramViewFactory on each request.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TvProgramViewFactoryProvider implements Factory {
    /**
     * Set only by the constructor and applied to every factory instance; this class has no static
     * create method.
     */
    private final MembersInjector injector;

    @Override
    public final Object get() {
        // Each call builds a new TvProgramViewFactory and passes it through MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(this.injector, new TvProgramViewFactory());
    }

    public TvProgramViewFactoryProvider(MembersInjector injector) {
        this.injector = injector;
    }
}
