package com.google.android.apps.gsa.search.core.webview.api;

import a.a.k_2;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;

public final class ServiceAdapterProviderSecondary implements a.a.d_2 {
    private final d.a.a_2 provider;

    @Override
    public final Object get() {
        // The component is fetched on every get(), so each factory captures whatever the provider
        // returns at that moment.
        final SearchServiceComponent search =
                (SearchServiceComponent) provider.get();
        // A new factory per get(); each proxy it creates is a binding from the captured component
        // for the given handler.
        return k_2.b(new ApiProxyFactory() {
            @Override
            public final Object create(ApiProxyHandler handler) {
                return search.getVelourBinding(handler);
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ServiceAdapterProviderSecondary(d.a.a_2 provider2) {
        provider = provider2;
    }
}
