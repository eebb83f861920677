package com.google.android.apps.gsa.location;

import android.location.LocationManager;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;

/**
 * Builds a LocationOracle from nine providers. Each get creates a new instance, and each instance
 * registers itself and adds a settings listener.
 */
public final class LocationOracleProvider implements a.a.d_2 {
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 locationClientProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 locationFetcherProvider;
    private final d.a.a_2 flagReaderProvider;
    private final d.a.a_2 locationManagerProvider;
    private final d.a.a_2 searchSettingsProvider;
    private final d.a.a_2 registryProvider;

    public LocationOracleProvider(d.a.a_2 provider, d.a.a_2 provider2, d.a.a_2 provider3, d.a.a_2 provider4, d.a.a_2 provider5, d.a.a_2 provider6, d.a.a_2 provider7, d.a.a_2 provider8, d.a.a_2 provider9) {
        this.clockProvider = provider;
        this.taskRunnerProvider = provider2;
        this.locationClientProvider = provider3;
        this.configFlagsProvider = provider4;
        this.locationFetcherProvider = provider5;
        this.flagReaderProvider = provider6;
        this.locationManagerProvider = provider7;
        this.searchSettingsProvider = provider8;
        this.registryProvider = provider9;
    }

    @Override
    public final Object get() {
        // The cast order must match the constructor: clock, task runner, fix provider, config
        // flags, requester, flag reader, location manager, settings, registry. A provider wired to
        // the wrong slot fails here with a ClassCastException.
        return new LocationOracle((Clock) this.clockProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), (FixProvider) this.locationClientProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get(), (LocationRequester) this.locationFetcherProvider.get(), (FlagReader) this.flagReaderProvider.get(), (LocationManager) this.locationManagerProvider.get(), (LocationSettings) this.searchSettingsProvider.get(), (DumpableRegistry) this.registryProvider.get());
    }
}
