/*
 * Dagger factory for LocationOracle that holds nine injected providers. On each get call it pulls
 * one value from every provider and passes them to a newly built oracle. Because the oracle
 * constructor registers the oracle for dumps and adds a settings listener, calling get twice
 * yields two separately registered oracles.
 */
package com.google.android.apps.gsa.location;

import android.location.LocationManager;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationOracleProvider implements Factory {
    private final Provider clockProvider;
    private final Provider taskRunnerProvider;
    private final Provider locationClientProvider;
    private final Provider configFlagsProvider;
    private final Provider locationFetcherProvider;
    private final Provider flagReaderProvider;
    private final Provider locationManagerProvider;
    private final Provider searchSettingsProvider;
    private final Provider registryProvider;

    /**
     * The providers are positional: clock, task runner, fix provider, config flags, location
     * fetcher, flag reader, LocationManager, location settings and dump registry, in that order. A
     * mix-up shows up only when the casts in get run.
     */
    public LocationOracleProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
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
        // Each provider value is cast to the matching constructor parameter type, so a provider of
        // the wrong type throws ClassCastException here rather than at wiring time.
        return new LocationOracle((Clock) this.clockProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), (FixProvider) this.locationClientProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get(), (LocationRequester) this.locationFetcherProvider.get(), (FlagReader) this.flagReaderProvider.get(), (LocationManager) this.locationManagerProvider.get(), (LocationSettings) this.searchSettingsProvider.get(), (DumpableRegistry) this.registryProvider.get());
    }
}
