package com.google.android.apps.gsa.search.core.state;

public class SearchboxStateDeps
{
    public final a.a_2 stateProvider;
    public final a.a_2 searchStateProvider;
    
    /**
     * searchStateProvider comes first here, the reverse of the field order.
     */
    public SearchboxStateDeps(final a.a_2 searchStateProvider, final a.a_2 stateProvider) {
        this.stateProvider = stateProvider;
        this.searchStateProvider = searchStateProvider;
    }
}
