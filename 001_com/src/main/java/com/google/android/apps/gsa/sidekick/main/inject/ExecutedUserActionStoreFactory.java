package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.libraries.clock.Clock;

public final class ExecutedUserActionStoreFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 fileStorageProvider;
    private final d.a.a_2 storageCacheProvider;
    private final d.a.a_2 clockProvider;

    @Override
    public final Object get() {
        return new ExecutedUserActionStore((Context) this.contextProvider.get(),
                (FileStorage) this.fileStorageProvider.get(), (StorageCache) this.storageCacheProvider.get(),
                (Clock) this.clockProvider.get());
    }

    public ExecutedUserActionStoreFactory(d.a.a_2 contextProvider, d.a.a_2 fileStorageProvider,
            d.a.a_2 storageCacheProvider, d.a.a_2 clockProvider) {
        this.contextProvider = contextProvider;
        this.fileStorageProvider = fileStorageProvider;
        this.storageCacheProvider = storageCacheProvider;
        this.clockProvider = clockProvider;
    }
}
