package com.google.android.apps.gsa.search.core.state;

public final class SearchboxStateDepsFactory implements a.a.d_2
{
    private final d.a.a_2 sessionProvider;
    private final d.a.a_2 holderProvider;
    
    @Override
    public final Object get() {
        // sessionProvider becomes searchStateProvider and holderProvider becomes stateProvider;
        // both pass through a.a.c_2.d on each get().
        return new SearchboxStateDeps(a.a.c_2.d(this.sessionProvider), a.a.c_2.d(this.holderProvider));
    }
    
    public SearchboxStateDepsFactory(final d.a.a_2 sessionProvider, final d.a.a_2 holderProvider) {
        this.sessionProvider = sessionProvider;
        this.holderProvider = holderProvider;
    }
}
