/*
 * Dagger factory that builds a new GeofenceManager on each get() call, taking each of its five
 * dependencies from its own provider at that moment.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.LastLocationStore;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GeofenceManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configurationProvider;
    private final Provider locationSourceProvider;
    private final Provider geofencingClientProvider;
    private final Provider locationMonitorProvider;

    @Override
    public final Object get() {
        // Nothing is cached: every call creates a new manager and calls get() on all five
        // providers. The casts follow the GeofenceManager parameter order, not the field order.
        return new GeofenceManager((Context) this.contextProvider.get(), (LocationOracleCore) this.locationMonitorProvider.get(), (FixProvider) this.geofencingClientProvider.get(), (LastLocationStore) this.locationSourceProvider.get(), (ConfigProvider) this.configurationProvider.get());
    }

    /**
     * Providers are taken as context, location monitor, geofencing client, location source,
     * configuration; a wrong order fails with ClassCastException in get().
     */
    public GeofenceManagerFactory(Provider contextProvider, Provider locationMonitorProvider, Provider geofencingClientProvider, Provider locationSourceProvider, Provider configurationProvider) {
        this.contextProvider = contextProvider;
        this.locationMonitorProvider = locationMonitorProvider;
        this.geofencingClientProvider = geofencingClientProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.configurationProvider = configurationProvider;
    }
}
