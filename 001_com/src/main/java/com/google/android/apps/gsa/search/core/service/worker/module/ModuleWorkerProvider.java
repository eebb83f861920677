package com.google.android.apps.gsa.search.core.service.worker.module;

import a.a.d_2;
import a.a.k_2;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Hands out the worker from the wrapped provider under the ServiceWorker type.
 */
public final class ModuleWorkerProvider implements d_2 {
    private final d.a.a_2 moduleWorkerProvider;

    public ModuleWorkerProvider(d.a.a_2 moduleWorkerProvider) {
        this.moduleWorkerProvider = moduleWorkerProvider;
    }

    @Override
    public final Object get() {
        return (ServiceWorker) k_2.b((ModuleWorker) this.moduleWorkerProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
