/*
 * Provides a one-element immutable Set holding the CustomTabsState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CaSingletonSetProvider implements Factory<Set<CustomTabsState>> {
    private final Provider<CustomTabsState> provider;

    public CaSingletonSetProvider(Provider<CustomTabsState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<CustomTabsState> get() {
        return Collections.singleton(this.provider.get());
    }
}
