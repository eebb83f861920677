/*
 * Factory that the search service calls to build the Chrome prerender worker, passing the
 * component's context, config flags, task runner, refresh listener, render state and URL helper
 * into a PrerenderController.
 */
package com.google.android.apps.gsa.extradex.chromeprerender;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/**
 * Entry point for creating the Chrome prerender service worker.
 */
public class EntryPoint implements WorkerFactory {
  public ServiceWorker createWorker(SearchServiceComponent component) {
    return new PrerenderController(component.context(),
        component.gsaConfigFlags(), component.taskRunner(), component.refreshListener(),
        component.webViewRenderState(), component.searchUrlHelper());
  }
}
