package com.google.android.apps.gsa.search.core.webview.api;

import a.a.k_2;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;

public final class ServiceAdapterProvider implements a.a.d_2 {
    private final d.a.a_2 provider;

    @Override
    public final Object get() {
        // The component is fetched on every get(), so each factory captures whatever the provider
        // returns at that moment.
        SearchServiceComponent service =
                (SearchServiceComponent) provider.get();
        // A new factory per get(); each proxy it creates is a binding from the captured component
        // for the given handler.
        return (ApiProxyFactory) k_2.b(new ApiProxyFactory() {
            @Override
            public final Object create(ApiProxyHandler handler) {
                return service.getVelourBinding(handler);
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ServiceAdapterProvider(d.a.a_2 provider2) {
        provider = provider2;
    }
}
