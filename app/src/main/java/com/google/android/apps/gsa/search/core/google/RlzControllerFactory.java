/*
 * Dagger factory that builds a new RlzController on each get(), asking its three providers for the
 * Context, PhenotypeSettings and CoreComponentFactory that the constructor takes.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

import com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RlzControllerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;
    /**
     * Yields the CoreComponentFactory from which the controller builds a new graph per refresh.
     */
    private final Provider graphProviderSource;

    /**
     * The argument order must match get(): the providers must yield the Context, PhenotypeSettings
     * and CoreComponentFactory, or the casts there throw ClassCastException.
     */
    public RlzControllerFactory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.configProvider = provider2;
        this.graphProviderSource = provider3;
    }

    @Override
    public final Object get() {
        // Each get() builds a new controller, and that constructor immediately builds a graph and
        // starts a forced refresh.
        return new RlzController((Context) this.contextProvider.get(), (PhenotypeSettings) this.configProvider.get(), (CoreComponentFactory) this.graphProviderSource.get());
    }
}
