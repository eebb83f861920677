/*
 * Builds the hands-free service worker for the search service. createWorker takes each dependency
 * from the service component or from its core component and passes them, in constructor order, to
 * a new HandsFreeWorker.
 */
package com.google.android.apps.gsa.extradex.handsfree;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

public class EntryPoint implements WorkerFactory {
  @Override
  public ServiceWorker createWorker(SearchServiceComponent component) {
    CoreComponent state = component.coreComponent();
    // Each call builds a new worker and nothing is cached. Each returned worker therefore creates
    // its own CallStateMonitor and PlaybackSession in its constructor.
    return new HandsFreeWorker(
        component.actionState(),
        component.audioState(),
        component.context(),
        component.handsFreeState(),
        component.hotwordController(),
        component.audioSessionConfig(),
        state.getSearchSettings(),
        component.getHandsfreeConfig(),
        component.searchState(),
        component.serviceState(),
        state.getHandsfreeState(),
        component.ttsState(),
        component.conversationState(),
        state.getSearchClock(),
        state.gsaConfigFlags(),
        state.getBillingHelper(),
        component.getHostedModuleP(),
        component.getHostedModuleI(),
        component.audioRouteConfig());
  }
}
