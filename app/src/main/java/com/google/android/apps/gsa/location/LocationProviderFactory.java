/*
 * Dagger factory that builds a new LocationProvider on each get() from a LocationOracleCore,
 * location settings and a VelourRuntime taken from three stored providers.
 */
package com.google.android.apps.gsa.location;

import dagger.internal.Factory;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.libraries.velour.VelourRuntime;
import javax.inject.Provider;

public final class LocationProviderFactory implements Factory {

    private final Provider managerProvider;
    private final Provider googleProvider;
    private final Provider velourProvider;

    @Override
    public final Object get() {
        // Casts are checked only here, so a mis-bound provider throws ClassCastException on get().
        return new LocationProvider((LocationOracleCore) managerProvider.get(),
                (LocationSettings) googleProvider.get(),
                (VelourRuntime) velourProvider.get());
    }


    public LocationProviderFactory(
            Provider managerProvider,
            Provider googleProvider,
            Provider velourProvider) {
        this.managerProvider = managerProvider;
        this.googleProvider = googleProvider;
        this.velourProvider = velourProvider;
    }

    /**
     * Static alternative to the constructor, taking providers in the order get() uses them.
     */
    public static Factory create(
            Provider locationManagerProvider,
            Provider locationSettingsProvider,
            Provider velourProvider) {

        return new LocationProviderFactory(locationManagerProvider, locationSettingsProvider, velourProvider);
    }
}
