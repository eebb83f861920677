/*
 * Provides a one-element immutable Set holding the TelemetryState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FeSingletonSetProvider implements Factory<Set<TelemetryState>> {
    private final Provider<TelemetryState> provider;

    public FeSingletonSetProvider(Provider<TelemetryState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<TelemetryState> get() {
        return Collections.singleton(this.provider.get());
    }
}
