package com.google.android.apps.gsa.extradex.phenotype;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Builds PhenotypeCommitWorker from the service component, in the order of its constructor (as
 * PhenotypeCommitWorkerFactory does). The logging APIs are read only when a commit is logged.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new PhenotypeCommitWorker(component.context(), component.gsaConfigFlags(),
                component.preferencesWrapper(), component.taskRunnerNonUi(), component.taskRunnerUi(),
                component.accountProvider(), component.phenotypeState(), component::searchUrlHelper,
                component::routingHttpEngine, component.lazyLoggingHelper(), component.lazyLoggingHelper(),
                component.phenotypeSettings());
    }
}
