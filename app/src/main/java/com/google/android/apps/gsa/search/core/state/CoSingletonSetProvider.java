/*
 * Provides a one-element immutable Set holding the SearchGraphState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CoSingletonSetProvider implements Factory<Set<SearchGraphState>> {
    private final Provider<SearchGraphState> provider;

    public CoSingletonSetProvider(Provider<SearchGraphState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<SearchGraphState> get() {
        return Collections.singleton(this.provider.get());
    }
}
