/*
 * Builds the search-domain sync worker for a search service, taking preferences, core state and
 * the tasks cache from the app-wide component, and search state and the state manager from the
 * service component.
 */
package com.google.android.apps.gsa.extradex.auth;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        CoreComponent appBinding = component.coreComponent();
        return new SearchDomainSync(appBinding.getSearchPreferences(), appBinding.getSearchCoreState(), component.searchState(), component.getStateManager(), appBinding.getTasksCache());
    }
}
