package com.google.android.apps.gsa.extradex.watchdog;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;

/** The "watchdog" extra-dex feature: builds the worker that watches the results WebView. */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new WatchdogWorker(component.webViewRenderState());
    }
}
