package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.shared.velour.dynamicapi.PluginApiFactory;
import com.google.common.base.Supplier;

/**
 * The "kontiki" extra-dex feature: builds the worker that loads Kontiki result plug-ins and shows
 * their results. Both API factories hand a plug-in the API over its own feature handle.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        final Supplier imageViewerFutureSupplier = component.imageViewerFutureSupplier();
        PluginApiFactory apiFactory = new PluginApiFactory() {
            @Override
            public Object create(ApiProxyHandler handler) {
                return new PluginApi(handler.featureHandle, imageViewerFutureSupplier);
            }
        };
        return new KontikiResultWorker(component.kontikiResultState(), component.velourManager(), component.taskRunner(),
                apiFactory, apiFactory, component.legacySearchController(), component.gsaConfigFlags());
    }
}
