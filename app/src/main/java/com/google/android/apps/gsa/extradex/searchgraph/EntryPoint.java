package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * The "searchgraph" extra-dex feature: builds the worker that runs a search graph for each search
 * query, over the service component's states. The query state is also where a finished text
 * search is marked complete, and the search plate's state is the client session's.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new SearchGraphWorker(component.actionState(), component.audioState(), component.searchPlateState(),
                component.kontikiResultState(), component.nativeSrpState(), component.searchState(), component.searchState(),
                component.searchGraphState(), component.serviceState(), component.uiState(), component.webAppState(),
                component.intentDispatcher(), new SearchGraphOptions(), component, component.gsaConfigFlags());
    }
}
