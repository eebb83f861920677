/*
 * Builds a new SearchboxStateDeps on each get() by wrapping its two providers in caching lazy
 * handles. Neither provider is queried until the matching Lazy is first read.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchboxStateDepsFactory implements Factory
{
    private final Provider sessionProvider;
    private final Provider holderProvider;
    
    @Override
    public final Object get() {
        // sessionProvider becomes searchStateProvider and holderProvider becomes stateProvider;
        // both pass through DoubleCheck.lazy on each get().
        return new SearchboxStateDeps(DoubleCheck.lazy(this.sessionProvider), DoubleCheck.lazy(this.holderProvider));
    }
    
    /**
     * Only stores the providers. Nothing is resolved until get() runs.
     */
    public SearchboxStateDepsFactory(final Provider sessionProvider, final Provider holderProvider) {
        this.sessionProvider = sessionProvider;
        this.holderProvider = holderProvider;
    }
}
