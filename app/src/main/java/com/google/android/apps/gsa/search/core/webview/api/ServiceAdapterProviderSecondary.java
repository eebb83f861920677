/*
 * Dagger factory that, on each get, takes a SearchServiceComponent from the injected provider. It
 * wraps the component in an anonymous ApiProxyFactory whose create forwards every ApiProxyHandler
 * to getVelourBinding.
 */
package com.google.android.apps.gsa.search.core.webview.api;

import dagger.internal.Factory;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceAdapterProviderSecondary implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        final SearchServiceComponent search =
                (SearchServiceComponent) provider.get();
        // The null check always passes, since its argument is a newly constructed object.
        return Preconditions.checkNotNull(new ApiProxyFactory() {
            @Override
            public final Object create(ApiProxyHandler handler) {
                return search.getVelourBinding(handler);
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ServiceAdapterProviderSecondary(Provider provider2) {
        provider = provider2;
    }
}
