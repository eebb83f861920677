package com.google.android.apps.gsa.search.core.service;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SearchServiceIntentStarterFactory implements Factory {
    private final MembersInjector componentScope;
    private final Provider serviceProvider;
    private final Provider startDelegateProvider;
    private final Provider startHandlerProvider;
    private final Provider startCallbackProvider;

    public SearchServiceIntentStarterFactory(MembersInjector componentScope, Provider serviceProvider,
            Provider startDelegateProvider, Provider startHandlerProvider, Provider startCallbackProvider) {
        this.componentScope = componentScope;
        this.serviceProvider = serviceProvider;
        this.startDelegateProvider = startDelegateProvider;
        this.startHandlerProvider = startHandlerProvider;
        this.startCallbackProvider = startCallbackProvider;
    }

    /**
     * The service is fetched now. The delegate, handler and callback providers are not resolved
     * with get() here; each is passed through DoubleCheck.lazy to the starter. The new starter is then
     * handed to MembersInjectors.injectMembers along with componentScope.
     */
    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.componentScope, new SearchServiceIntentStarter(((SearchService)this.serviceProvider.get()),
            DoubleCheck.lazy(this.startDelegateProvider), DoubleCheck.lazy(this.startHandlerProvider),
            DoubleCheck.lazy(this.startCallbackProvider)));
    }
}
