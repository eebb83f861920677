package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import a.a.c_2;
import a.a.d_2;
import a.a.i_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Creates a new PivotPanelsState on each get() and passes it with the scope to i_2.a; config flags
 * are read from their provider at that moment.
 */
public final class PivotPanelsStateFactory implements d_2 {
    private final b_2 scope;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 configProvider;

    @Override
    public final Object get() {
        return (PivotPanelsState) i_2.a(this.scope, new PivotPanelsState(c_2.d(this.searchStateProvider),
                (GsaConfigFlags) this.configFlagsProvider.get(), c_2.d(this.configProvider)));
    }

    /**
     * Stores the providers only; nothing is resolved until get().
     */
    public PivotPanelsStateFactory(b_2 componentScope, d.a.a_2 searchStateProvider,
                                   d.a.a_2 configFlagsProvider, d.a.a_2 configProvider) {
        this.scope = componentScope;
        this.searchStateProvider = searchStateProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.configProvider = configProvider;
    }
}
