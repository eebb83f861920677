package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Same pattern as WebViewRenderStateProvider: the flags are fetched on get() and the two providers
 * go through a.a.c_2.d. Swapped a_2 arguments would still compile.
 */
public final class AttemptedSearchHistoryStateProvider implements a.a.d_2 {
    private final b_2 scope;
    private final a_2 baseProvider;
    private final a_2 searchStateProvider;
    private final a_2 flagsProvider;

    @Override
    public final Object get() {
        return (AttemptedSearchHistoryState) a.a.i_2.a(this.scope, new AttemptedSearchHistoryState(a.a.c_2.d(this.baseProvider), a.a.c_2.d(this.searchStateProvider), (GsaConfigFlags) this.flagsProvider.get()));
    }

    public AttemptedSearchHistoryStateProvider(b_2 scope, a_2 baseProvider, a_2 searchStateProvider, a_2 flagsProvider) {
        this.scope = scope;
        this.baseProvider = baseProvider;
        this.searchStateProvider = searchStateProvider;
        this.flagsProvider = flagsProvider;
    }
}
