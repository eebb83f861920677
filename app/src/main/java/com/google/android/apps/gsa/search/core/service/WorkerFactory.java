/*
 * Builds the base worker ServiceWorker from a SearchServiceComponent, one worker per call.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

public interface WorkerFactory {
   ServiceWorker createWorker(SearchServiceComponent component);
}
