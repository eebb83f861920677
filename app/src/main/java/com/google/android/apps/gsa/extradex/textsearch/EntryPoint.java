/*
 * Worker factory that builds a TextSearchWorker wired with the service component's query state,
 * state router, search result fetcher and hosted-module provider.
 */
package com.google.android.apps.gsa.extradex.textsearch;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent searchServiceComponent) {
        return new TextSearchWorker(searchServiceComponent.queryState(), searchServiceComponent.getStateRouter(), searchServiceComponent.searchResultFetcher(), searchServiceComponent.getHostedModuleM());
    }
}
