/*
 * Supplies the core SearchServiceComponent by pulling the velvet subtype from a wrapped Provider.
 */
package com.google.android.apps.gsa.velvet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchServiceBindingFactory implements Factory {
    private final SearchServiceModule module;
    private final Provider componentProvider;

    public SearchServiceBindingFactory(SearchServiceModule searchServiceModule, Provider provider) {
        this.module = searchServiceModule;
        this.componentProvider = provider;
    }

    @Override
    public final Object get() {
        SearchServiceModule searchServiceModule = this.module;
        // A null from the wrapped provider throws NullPointerException with this message;
        // otherwise the same object is returned, typed as the core interface.
        return (com.google.android.apps.gsa.search.core.service.SearchServiceComponent) Preconditions.checkNotNull((SearchServiceComponent) this.componentProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
