package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.Futures;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's future of the search domain properties: the app's, once they are made. */
public final class SearchDomainPropertiesFactory {
    private SearchDomainPropertiesFactory() {}

    public static Factory create(final Provider propertiesProvider) {
        return () -> Futures.immediateFuture((SearchDomainProperties) propertiesProvider.get());
    }
}
