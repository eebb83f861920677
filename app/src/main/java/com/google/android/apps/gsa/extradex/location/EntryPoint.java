/*
 * Builds the location worker on request from six parts of the service component: the location
 * oracle and settings, the phenotype settings, the audio and service state, and the legacy search
 * controller.
 */
package com.google.android.apps.gsa.extradex.location;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Builds LocationWorker from the service component. Argument order must match the LocationWorker
 * constructor.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent searchServiceComponent) {
        // Each call builds a new worker, since this factory caches nothing.
        return new LocationWorker(searchServiceComponent.locationOracle(), searchServiceComponent.locationSettings(), searchServiceComponent.phenotypeSettings(), searchServiceComponent.audioState(), searchServiceComponent.serviceState(), searchServiceComponent.legacySearchController());
    }
}
