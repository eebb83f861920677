/*
 * Factory that builds the conversation worker from the search service component, handing over its
 * conversation service, conversation state, service state and config flags in the constructor's
 * order.
 */
package com.google.android.apps.gsa.extradex.conversation;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Entry point for creating the conversation service worker.
 */
public class EntryPoint implements WorkerFactory {
  public ServiceWorker createWorker(SearchServiceComponent component) {
    return new ConversationWorker(component.conversationService(), component.conversationState(),
        component.serviceState(), component.gsaConfigFlags());
  }
}
