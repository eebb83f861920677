package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.LastLocationStore;
import com.google.android.apps.gsa.location.LocationOracle2;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;

/**
 * get() builds a new GeofenceManager on every call.
 */
public final class GeofenceManagerFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 configurationProvider;
    private final d.a.a_2 locationSourceProvider;
    private final d.a.a_2 geofencingClientProvider;
    private final d.a.a_2 locationMonitorProvider;

    @Override
    public final Object get() {
        return new GeofenceManager((Context) this.contextProvider.get(), (LocationOracle2) this.locationMonitorProvider.get(), (FixProvider) this.geofencingClientProvider.get(), (LastLocationStore) this.locationSourceProvider.get(), (ConfigProvider) this.configurationProvider.get());
    }

    /**
     * The parameter order differs from GeofenceManager's constructor order; get() maps each
     * provider to its argument by name, so keep the casts in step with the fields.
     */
    public GeofenceManagerFactory(d.a.a_2 contextProvider, d.a.a_2 locationMonitorProvider, d.a.a_2 geofencingClientProvider, d.a.a_2 locationSourceProvider, d.a.a_2 configurationProvider) {
        this.contextProvider = contextProvider;
        this.locationMonitorProvider = locationMonitorProvider;
        this.geofencingClientProvider = geofencingClientProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.configurationProvider = configurationProvider;
    }
}
