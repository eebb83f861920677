/*
 * Provides a one-element immutable Set holding the SearchboxState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CsSingletonSetProvider implements Factory<Set<SearchboxState>> {
    private final Provider<SearchboxState> provider;

    public CsSingletonSetProvider(Provider<SearchboxState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<SearchboxState> get() {
        return Collections.singleton(this.provider.get());
    }
}
