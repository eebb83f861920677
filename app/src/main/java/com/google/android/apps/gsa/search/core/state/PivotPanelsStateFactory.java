/*
 * Dagger factory that builds PivotPanelsState from four injected providers. The search-state and
 * config providers are wrapped rather than resolved, so the state gets them lazily.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import javax.inject.Provider;

/**
 * Creates a new PivotPanelsState on each get() and passes it with the scope to MembersInjectors.injectMembers; config flags
 * are read from their provider at that moment.
 */
public final class PivotPanelsStateFactory implements Factory {
    private final MembersInjector scope;
    private final Provider searchStateProvider;
    private final Provider configFlagsProvider;
    private final Provider configProvider;

    @Override
    public final Object get() {
        // DoubleCheck.lazy defers each wrapped provider until its first get() and then reuses the
        // instance it obtained.
        return MembersInjectors.injectMembers(this.scope, new PivotPanelsState(DoubleCheck.lazy(this.searchStateProvider),
                (GsaConfigFlags) this.configFlagsProvider.get(), DoubleCheck.lazy(this.configProvider)));
    }

    /**
     * Only stores the providers; nothing is fetched until get() runs.
     */
    public PivotPanelsStateFactory(MembersInjector componentScope, Provider searchStateProvider,
                                   Provider configFlagsProvider, Provider configProvider) {
        this.scope = componentScope;
        this.searchStateProvider = searchStateProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.configProvider = configProvider;
    }
}
