/*
 * Provides a one-element immutable Set holding the PivotPanelsState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class BsSingletonSetProvider implements Factory<Set<PivotPanelsState>> {
    private final Provider<PivotPanelsState> provider;

    public BsSingletonSetProvider(Provider<PivotPanelsState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<PivotPanelsState> get() {
        return Collections.singleton(this.provider.get());
    }
}
