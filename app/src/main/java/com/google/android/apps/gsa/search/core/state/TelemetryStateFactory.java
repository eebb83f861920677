/*
 * Creates a TelemetryState on each get(). Config flags are fetched at once, while the
 * StateBundleHelper and ServiceState providers go into new DoubleCheck lazies, so each is built
 * only when the state first reads it. The members injector then runs on the finished object.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TelemetryStateFactory implements Factory<TelemetryState> {
    private final Provider<GsaConfigFlags> flagsProvider;
    private final Provider<StateBundleHelper> provider;
    private final Provider<ServiceState> provider2;
    private final MembersInjector<TelemetryState> membersInjector;

    public TelemetryStateFactory(MembersInjector<TelemetryState> membersInjector, Provider<GsaConfigFlags> flagsProvider, Provider<StateBundleHelper> provider, Provider<ServiceState> provider2) {
        this.membersInjector = membersInjector;
        this.flagsProvider = flagsProvider;
        this.provider = provider;
        this.provider2 = provider2;
    }

    @Override
    public final TelemetryState get() {
        return MembersInjectors.injectMembers(this.membersInjector, new TelemetryState(this.flagsProvider.get(), DoubleCheck.lazy(this.provider), DoubleCheck.lazy(this.provider2)));
    }
}
