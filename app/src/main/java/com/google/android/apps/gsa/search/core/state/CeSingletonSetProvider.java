/*
 * Provides a one-element immutable Set holding the SearchState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CeSingletonSetProvider implements Factory<Set<SearchState>> {
    private final Provider<SearchState> provider;

    public CeSingletonSetProvider(Provider<SearchState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<SearchState> get() {
        return Collections.singleton(this.provider.get());
    }
}
