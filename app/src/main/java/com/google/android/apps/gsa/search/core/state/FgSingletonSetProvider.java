/*
 * Provides a one-element immutable Set holding the TextSearchState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FgSingletonSetProvider implements Factory<Set<TextSearchState>> {
    private final Provider<TextSearchState> provider;

    public FgSingletonSetProvider(Provider<TextSearchState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<TextSearchState> get() {
        return Collections.singleton(this.provider.get());
    }
}
