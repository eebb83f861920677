package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FutureSource of the native SRP feature, read from the ExtraDexRegistry that
 * gatewayProvider gives. Each get() makes a new source over the registry.
 */
final class TaskGraph implements Factory {
    private final Provider gatewayProvider;

    TaskGraph(Provider gatewayProvider) {
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public final Object get() {
        return new ExtraDexFutureSource((ExtraDexRegistry) gatewayProvider.get());
    }
}
