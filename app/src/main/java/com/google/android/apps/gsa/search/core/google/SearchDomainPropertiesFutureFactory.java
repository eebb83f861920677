package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.Futures;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the search domain properties as a future, for plug-in components that take them
 * asynchronously: a future already done with the component's properties.
 */
public final class SearchDomainPropertiesFutureFactory {
    private SearchDomainPropertiesFutureFactory() {}

    public static Factory create(final Provider searchDomainPropertiesProvider) {
        return () -> Preconditions.checkNotNull(
                Futures.immediateFuture((SearchDomainProperties) searchDomainPropertiesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
