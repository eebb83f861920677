/*
 * Supplies the search service with its transcription worker. createWorker collects the worker's
 * seventeen dependencies, some from the service component and some from its core component, and
 * passes them straight to the TranscriptionWorker constructor.
 */
package com.google.android.apps.gsa.extradex.transcription;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

public class EntryPoint implements WorkerFactory {
    /**
     * The arguments bind by position to the constructor's parameters, so their order must follow
     * it. Each call builds a new worker.
     */
    @Override
    public ServiceWorker createWorker(SearchServiceComponent searchServiceComponent) {
        CoreComponent appBinding = searchServiceComponent.coreComponent();
        // App-wide dependencies come from the core component's app binding, which is fetched once.
        // The rest come from the search service component.
        return new TranscriptionWorker(appBinding.getContext(), searchServiceComponent.taskRunner(), searchServiceComponent.getSearchBinder(), searchServiceComponent.getHostedModuleV(), appBinding.getSearchEngine(), appBinding.getSharedReference(), searchServiceComponent.getStateDispatcher(), searchServiceComponent.getCardState(), searchServiceComponent.getSessionState(), searchServiceComponent.getFilterState(), searchServiceComponent.getStateMachine(), appBinding.getAudioEncoder(), appBinding.getUrlCache(), appBinding.getOrchestrator(), appBinding.getSearchStats(), appBinding.getGateway(), appBinding.getSuggestCache());
    }
}
