/*
 * Supplies the graph's sequencer node. Each get() asks the SharedState's MonitorCache for a
 * monitor, keyed by the self provider and the monitor-set provider, and rejects a null result; all
 * three inputs are fixed when the factory is built.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.producers.monitoring.ProductionComponentMonitor;

public final class SharedStateFactory implements Factory {
    private final SharedState sharedState;
    private final Provider selfProvider;
    private final Provider monitorSetProvider;

    @Override
    public final Object get() {
        SharedState sharedState = this.sharedState;
        Provider selfProvider = this.selfProvider;
        Provider monitorSetProvider = this.monitorSetProvider;
        // A null from monitor throws NullPointerException carrying this message, through Dagger's
        // Preconditions.checkNotNull.
        return Preconditions.checkNotNull(sharedState.cache.monitor(selfProvider, monitorSetProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SharedStateFactory(SharedState sharedState, Provider selfProvider, Provider monitorSetProvider) {
        this.sharedState = sharedState;
        this.selfProvider = selfProvider;
        this.monitorSetProvider = monitorSetProvider;
    }
}
