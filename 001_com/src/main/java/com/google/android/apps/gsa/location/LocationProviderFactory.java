package com.google.android.apps.gsa.location;

import a.a.d_2;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.libraries.velour.VelourRuntime;
import d.a.a_2;

/**
 * Each get() call creates a separate LocationProvider and fetches its three dependencies again.
 */
public final class LocationProviderFactory implements d_2 {

    private final a_2 managerProvider;
    private final a_2 googleProvider;
    private final a_2 velourProvider;

    @Override
    public final Object get() {
        return new LocationProvider((LocationOracleCore) managerProvider.get(),
                (LocationSettings) googleProvider.get(),
                (VelourRuntime) velourProvider.get());
    }


    public LocationProviderFactory(
            a_2 managerProvider,
            a_2 googleProvider,
            a_2 velourProvider) {
        this.managerProvider = managerProvider;
        this.googleProvider = googleProvider;
        this.velourProvider = velourProvider;
    }

    /**
     * Static shortcut for the constructor. Arguments keep the same order: manager, settings, then
     * the velour source.
     */
    public static d_2 create(
            a_2 locationManagerProvider,
            a_2 locationSettingsProvider,
            a_2 velourProvider) {

        return new LocationProviderFactory(locationManagerProvider, locationSettingsProvider, velourProvider);
    }
}
