/*
 * Wraps the ModuleWorker provider and passes its worker through Preconditions.checkNotNull. A null
 * from the wrapped provider raises a NullPointerException with the fixed message instead of being
 * handed on.
 */
package com.google.android.apps.gsa.search.core.service.worker.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import javax.inject.Provider;

/**
 * Hands out the worker from the wrapped provider under the ServiceWorker type.
 */
public final class ModuleWorkerProvider implements Factory {
    private final Provider moduleWorkerProvider;

    public ModuleWorkerProvider(Provider moduleWorkerProvider) {
        this.moduleWorkerProvider = moduleWorkerProvider;
    }

    @Override
    public final Object get() {
        // Delegates once per call. Whether repeated calls return the same worker depends only on
        // the wrapped provider.
        return (ServiceWorker) Preconditions.checkNotNull((ModuleWorker) this.moduleWorkerProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
