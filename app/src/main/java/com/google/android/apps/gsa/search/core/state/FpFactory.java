/*
 * Builds the StateEventBus on each get(). The clock, config flags and the set of all State objects
 * are resolved at once. Two single State providers are wrapped in DoubleCheck lazies, so each is
 * created only when the bus first reads it and is then cached by that lazy.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class FpFactory implements Factory<StateEventBus> {
    private final Provider<Clock> accountProvider;
    private final Provider<GsaConfigFlags> flagsProvider;
    private final Provider<State> provider;
    private final Provider<State> provider2;
    private final Provider<StateBundleHelper> provider3;
    private final Provider<Set<State>> setProvider;

    public FpFactory(Provider<Clock> accountProvider, Provider<GsaConfigFlags> flagsProvider, Provider<Set<State>> setProvider, Provider<StateBundleHelper> provider, Provider<State> provider2, Provider<State> provider3) {
        this.accountProvider = accountProvider;
        this.flagsProvider = flagsProvider;
        this.setProvider = setProvider;
        // Parameters shift against fields: the StateBundleHelper parameter named provider is
        // stored in provider3, and the two State parameters land in provider and provider2, in
        // that order.
        this.provider3 = provider;
        this.provider = provider2;
        this.provider2 = provider3;
    }

    @Override
    public final StateEventBus get() {
        Clock audioEventBus = this.accountProvider.get();
        GsaConfigFlags gsaConfigFlags = this.flagsProvider.get();
        Set set = (Set) this.setProvider.get();
        // Wrapped lazily but not handed to the bus.
        DoubleCheck.lazy(this.provider3);
        Lazy<State> lazy = DoubleCheck.lazy(this.provider);
        Lazy<State> lazy2 = DoubleCheck.lazy(this.provider2);
        return Preconditions.checkNotNull(new StateEventBus(audioEventBus, gsaConfigFlags, set, lazy, lazy2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
