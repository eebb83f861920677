/*
 * Provides a one-element immutable Set holding the SearchPlateState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CqSingletonSetProvider implements Factory<Set<SearchPlateState>> {
    private final Provider<SearchPlateState> provider;

    public CqSingletonSetProvider(Provider<SearchPlateState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<SearchPlateState> get() {
        return Collections.singleton(this.provider.get());
    }
}
