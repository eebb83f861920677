package com.google.android.apps.gsa.extradex.searchplate;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/** The "searchplate" extra-dex feature: builds the worker that shows the plate on the client. */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new SearchPlateWorker(component.searchPlateState(), component.legacySearchController());
    }
}
