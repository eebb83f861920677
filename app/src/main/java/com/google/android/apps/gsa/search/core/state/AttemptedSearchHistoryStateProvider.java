/*
 * Creates a new AttemptedSearchHistoryState on every get() call, so callers wanting one shared
 * instance need a scoping wrapper around this factory; each instance is returned only after the
 * members injector held in scope has filled its injected members.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Same pattern as WebViewRenderStateProvider: the flags are fetched on get() and the two providers
 * go through DoubleCheck.lazy. Swapped Provider arguments would still compile.
 */
public final class AttemptedSearchHistoryStateProvider implements Factory {
    private final MembersInjector scope;
    private final Provider baseProvider;
    private final Provider searchStateProvider;
    private final Provider flagsProvider;

    @Override
    public final Object get() {
        // Each DoubleCheck.lazy wrapper calls its provider at most once, on the state's first use,
        // and caches that value for this one instance.
        return MembersInjectors.injectMembers(this.scope, new AttemptedSearchHistoryState(DoubleCheck.lazy(this.baseProvider), DoubleCheck.lazy(this.searchStateProvider), (GsaConfigFlags) this.flagsProvider.get()));
    }

    public AttemptedSearchHistoryStateProvider(MembersInjector scope, Provider baseProvider, Provider searchStateProvider, Provider flagsProvider) {
        this.scope = scope;
        this.baseProvider = baseProvider;
        this.searchStateProvider = searchStateProvider;
        this.flagsProvider = flagsProvider;
    }
}
