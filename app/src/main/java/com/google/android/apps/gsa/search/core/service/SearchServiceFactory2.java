/*
 * A Dagger factory that hands out the SearchService already held by its module instead of building
 * one.
 */
package com.google.android.apps.gsa.search.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchServiceFactory2 implements Factory {
    private final SearchServiceModule module;

    @Override
    public final Object get() {
        SearchService service = this.module.searchService;
        // Throws NullPointerException with this message if the module's searchService is still
        // null when get is called.
        return Preconditions.checkNotNull(service,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public SearchServiceFactory2(SearchServiceModule module) {
        this.module = module;
    }
}
