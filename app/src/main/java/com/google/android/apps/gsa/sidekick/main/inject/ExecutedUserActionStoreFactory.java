/*
 * Builds an ExecutedUserActionStore for Dagger from four providers. The providers are stored when
 * the factory is made and are only read when get() runs.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExecutedUserActionStoreFactory implements Factory {
    private final Provider contextProvider;
    private final Provider fileStorageProvider;
    private final Provider storageCacheProvider;
    private final Provider clockProvider;

    @Override
    public final Object get() {
        // Each call makes a new store with its own empty in-memory action lists. A provider that
        // yields the wrong type fails here with ClassCastException.
        return new ExecutedUserActionStore((Context) this.contextProvider.get(),
                (FileStorage) this.fileStorageProvider.get(), (StorageCache) this.storageCacheProvider.get(),
                (Clock) this.clockProvider.get());
    }

    /**
     * The parameter order follows the store's constructor: context, file storage, storage cache,
     * clock.
     */
    public ExecutedUserActionStoreFactory(Provider contextProvider, Provider fileStorageProvider,
            Provider storageCacheProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.fileStorageProvider = fileStorageProvider;
        this.storageCacheProvider = storageCacheProvider;
        this.clockProvider = clockProvider;
    }
}
