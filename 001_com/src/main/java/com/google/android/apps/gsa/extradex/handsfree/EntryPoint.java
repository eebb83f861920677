package com.google.android.apps.gsa.extradex.handsfree;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Builds a new HandsFreeWorker on each call. It wires the worker from the service component's
 * bindings and from its app-level CoreComponent.
 */
public class EntryPoint implements WorkerFactory {
  @Override
  public ServiceWorker createWorker(SearchServiceComponent component) {
    CoreComponent state = component.getAppBinding();
    // Arguments are positional, so their order must match the HandsFreeWorker constructor's
    // parameter order exactly.
    return new HandsFreeWorker(
        component.getStateBinding(),
        component.getStateMachine(),
        component.getContext(),
        component.getPendingState(),
        component.getIntentState(),
        state.getSearchState(),
        state.getSearchSettings(),
        component.getHandsfreeConfig(),
        component.getStateDispatcher(),
        component.getSessionState(),
        state.getHandsfreeState(),
        component.getFeedbackState(),
        component.getDisplayState(),
        state.getSearchClock(),
        state.gsaConfigFlags(),
        state.getBillingHelper(),
        component.getHostedModuleP(),
        component.getHostedModuleI(),
        component.getAudioRecorder());
  }
}
