package com.google.android.apps.gsa.extradex.commitgsaconfig;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/** The "commitgsaconfig" extra-dex feature: builds the worker that commits a fetched config. */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new CommitGsaConfigWorker(component.serviceState(), component.configProvider());
    }
}
