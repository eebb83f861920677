package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfigStateFactory implements Factory<ActionVeLoggingState> {
    private final Provider<Clock> accountProvider;
    private final Provider<GsaConfigFlags> flagsProvider;
    private final Provider<StateEventBus> provider;
    private final Provider<ServiceState> provider2;
    private final MembersInjector<ActionVeLoggingState> membersInjector;

    /**
     * Parameter order differs from field order. The state bus and ServiceState providers come
     * before flags and the bus.
     */
    public ConfigStateFactory(MembersInjector<ActionVeLoggingState> membersInjector, Provider<StateEventBus> provider, Provider<ServiceState> provider2, Provider<GsaConfigFlags> flagsProvider, Provider<Clock> accountProvider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
        this.provider2 = provider2;
        this.flagsProvider = flagsProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public final ActionVeLoggingState get() {
        // The state bus and ServiceState are wrapped lazily and built only on first use. Flags and the
        // bus are fetched eagerly. Members are injected after the constructor has run.
        return MembersInjectors.injectMembers(this.membersInjector, new ActionVeLoggingState(DoubleCheck.lazy(this.provider), DoubleCheck.lazy(this.provider2), this.flagsProvider.get(), this.accountProvider.get()));
    }
}
