/*
 * Builds a new StorageHelper from the context provider each time get is called, and caches none.
 */
package com.google.android.apps.gsa.shared.util.storage;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the StorageHelper over the application context.
 */
public final class StorageHelperProvider implements Factory {
    private final Provider contextProvider;
    private final Provider registryProvider;

    /**
     * Only stores the providers, so nothing is resolved until get runs.
     */
    public StorageHelperProvider(Provider contextProvider, Provider registryProvider) {
        this.contextProvider = contextProvider;
        this.registryProvider = registryProvider;
    }

    @Override
    public final Object get() {
        // The context provider must yield a Context, or the cast throws. Each call returns a
        // different helper.
        return Preconditions.checkNotNull(new StorageHelper((Context) contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
