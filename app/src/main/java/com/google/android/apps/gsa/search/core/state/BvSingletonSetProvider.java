/*
 * Provides a one-element immutable Set holding the PumpkinState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class BvSingletonSetProvider implements Factory<Set<PumpkinState>> {
    private final Provider<PumpkinState> provider;

    public BvSingletonSetProvider(Provider<PumpkinState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<PumpkinState> get() {
        return Collections.singleton(this.provider.get());
    }
}
