/*
 * Dagger factory that builds a new LocationOracleCore on each get() by taking one value from each
 * of its twelve stored providers and casting it to the matching constructor parameter. The
 * constructor only stores the providers, so nothing is resolved until get() runs.
 */
package com.google.android.apps.gsa.location;

import dagger.internal.Factory;
import android.support.v4.content.LocalBroadcastManager;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.libraries.clock.Clock;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory {

    /**
     * Provider names do not match what get() casts them to: configProvider yields the
     * PermissionCheckedLocationManager, contextProvider the LocalBroadcastManager and
     * paramsProvider the LocationOracle, so wiring follows position, not name.
     */
    private final Provider configProvider;
    private final Provider sensorsProvider;
    private final Provider clockProvider;
    /**
     * prefsProvider and storageProvider both yield FileStorage, so swapping them would go
     * unnoticed by the casts.
     */
    private final Provider prefsProvider;
    private final Provider storageProvider;
    private final Provider googleProvider;
    private final Provider configFlagsProvider;
    private final Provider contextProvider;
    private final Provider callbacksProvider;
    private final Provider runnerProvider;
    private final Provider flagsProvider;
    private final Provider paramsProvider;

    @Override
    public final Object get() {

        // Argument order must match the LocationOracleCore constructor; a provider bound to the
        // wrong type fails here with ClassCastException, not when the factory is built.
        return new LocationOracleCore(
                (PermissionCheckedLocationManager) configProvider.get(),
                (FixProvider) sensorsProvider.get(),
                (Clock) clockProvider.get(),
                (FileStorage) prefsProvider.get(),
                (FileStorage) storageProvider.get(),
                (LocationSettings) googleProvider.get(),
                (ConfigProvider) configFlagsProvider.get(),
                (LocalBroadcastManager)contextProvider.get(),
                (LastLocationStore)callbacksProvider.get(),
                (TaskRunnerNonUi)runnerProvider.get(),
                (GsaConfigFlags)flagsProvider.get(),
                (LocationOracle)paramsProvider.get());
    }

    /**
     * Parameters run in the same order as the arguments in get().
     */
    public LocationManagerFactory(
            Provider configProvider,
            Provider sensorsProvider,
            Provider clockProvider,
            Provider prefsProvider,
            Provider storageProvider,
            Provider googleProvider,
            Provider configFlagsProvider,
            Provider contextProvider,
            Provider callbacksProvider,
            Provider runnerProvider,
            Provider flagsProvider,
            Provider paramsProvider) {

        this.configProvider = configProvider;
        this.sensorsProvider = sensorsProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
        this.storageProvider = storageProvider;
        this.googleProvider = googleProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.contextProvider = contextProvider;
        this.callbacksProvider = callbacksProvider;
        this.runnerProvider = runnerProvider;
        this.flagsProvider = flagsProvider;
        this.paramsProvider = paramsProvider;
    }
}
