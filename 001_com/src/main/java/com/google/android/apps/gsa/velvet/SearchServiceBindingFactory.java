package com.google.android.apps.gsa.velvet;

/**
 * Binds this package's SearchServiceComponent as the core service SearchServiceComponent.
 */
public final class SearchServiceBindingFactory implements a.a.d_2 {
    private final SearchServiceModule module;
    private final d.a.a_2 componentProvider;

    public SearchServiceBindingFactory(SearchServiceModule searchServiceModule, d.a.a_2 provider) {
        this.module = searchServiceModule;
        this.componentProvider = provider;
    }

    @Override
    public final Object get() {
        SearchServiceModule searchServiceModule = this.module;
        // The fully qualified name is needed because both interfaces are called
        // SearchServiceComponent. The cast is an upcast and always succeeds.
        return (com.google.android.apps.gsa.search.core.service.SearchServiceComponent) a.a.k_2.b((SearchServiceComponent) this.componentProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
