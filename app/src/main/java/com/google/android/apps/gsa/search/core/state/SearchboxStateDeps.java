/*
 * Holds two dagger Lazy providers in public final fields, unresolved, for callers to get when
 * needed.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

public class SearchboxStateDeps
{
    public final Lazy stateProvider;
    public final Lazy searchStateProvider;
    
    public SearchboxStateDeps(final Lazy searchStateProvider, final Lazy stateProvider) {
        this.stateProvider = stateProvider;
        this.searchStateProvider = searchStateProvider;
    }
}
