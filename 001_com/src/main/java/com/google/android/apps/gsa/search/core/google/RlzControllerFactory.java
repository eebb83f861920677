package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

import com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;

public final class RlzControllerFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 graphProviderSource;

    public RlzControllerFactory(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3) {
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
