package com.google.android.apps.gsa.location;

import a.a.d_2;
import android.support.v4.b.p;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.storage.DataStore;
import com.google.android.apps.gsa.storage.PreferencesStore;
import com.google.android.libraries.common.Clock;
import d.a.a_2;

/**
 * Builds a new LocationOracleCore on every get() call; nothing is cached here.
 */
public final class LocationManagerFactory implements d_2 {

    private final a_2 configProvider;
    private final a_2 sensorsProvider;
    private final a_2 clockProvider;
    private final a_2 prefsProvider;
    private final a_2 storageProvider;
    private final a_2 googleProvider;
    private final a_2 configFlagsProvider;
    private final a_2 contextProvider;
    private final a_2 callbacksProvider;
    private final a_2 runnerProvider;
    private final a_2 flagsProvider;
    private final a_2 paramsProvider;

    @Override
    public final Object get() {

        // Arguments are matched by position. Each source's value is cast to the constructor
        // parameter type at that position, whatever the field is named. A source returning the
        // wrong type throws ClassCastException here, on get(), not when the factory is built.
        return new LocationOracleCore(
                (PermissionCheckedLocationManager) configProvider.get(),
                (FixProvider) sensorsProvider.get(),
                (Clock) clockProvider.get(),
                (PreferencesStore) prefsProvider.get(),
                (DataStore) storageProvider.get(),
                (LocationSettings) googleProvider.get(),
                (ConfigProvider) configFlagsProvider.get(),
                (p)contextProvider.get(),
                (LastLocationStore)callbacksProvider.get(),
                (TaskRunnerNonUi)runnerProvider.get(),
                (GsaConfigFlags)flagsProvider.get(),
                (LocationOracle)paramsProvider.get());
    }

    /**
     * Sources are only stored. None is queried until get(), so building the factory never touches
     * them.
     */
    public LocationManagerFactory(
            a_2 configProvider,
            a_2 sensorsProvider,
            a_2 clockProvider,
            a_2 prefsProvider,
            a_2 storageProvider,
            a_2 googleProvider,
            a_2 configFlagsProvider,
            a_2 contextProvider,
            a_2 callbacksProvider,
            a_2 runnerProvider,
            a_2 flagsProvider,
            a_2 paramsProvider) {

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
