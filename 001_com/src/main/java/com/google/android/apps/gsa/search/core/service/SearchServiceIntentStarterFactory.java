package com.google.android.apps.gsa.search.core.service;

public final class SearchServiceIntentStarterFactory implements a.a.d_2 {
    private final a.b_2 componentScope;
    private final d.a.a_2 serviceProvider;
    private final d.a.a_2 startDelegateProvider;
    private final d.a.a_2 startHandlerProvider;
    private final d.a.a_2 startCallbackProvider;

    public SearchServiceIntentStarterFactory(a.b_2 componentScope, d.a.a_2 serviceProvider,
            d.a.a_2 startDelegateProvider, d.a.a_2 startHandlerProvider, d.a.a_2 startCallbackProvider) {
        this.componentScope = componentScope;
        this.serviceProvider = serviceProvider;
        this.startDelegateProvider = startDelegateProvider;
        this.startHandlerProvider = startHandlerProvider;
        this.startCallbackProvider = startCallbackProvider;
    }

    /**
     * The service is fetched now. The delegate, handler and callback providers are not resolved
     * with get() here; each is passed through a.a.c_2.d to the starter. The new starter is then
     * handed to a.a.i_2.a along with componentScope.
     */
    @Override
    public final Object get() {
        return (SearchServiceIntentStarter) a.a.i_2.a(this.componentScope, new SearchServiceIntentStarter(((SearchService)this.serviceProvider.get()),
            a.a.c_2.d(this.startDelegateProvider), a.a.c_2.d(this.startHandlerProvider),
            a.a.c_2.d(this.startCallbackProvider)));
    }
}
