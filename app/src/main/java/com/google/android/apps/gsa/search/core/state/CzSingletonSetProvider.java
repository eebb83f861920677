/*
 * Provides a one-element immutable Set holding the SoundSearchState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CzSingletonSetProvider implements Factory<Set<SoundSearchState>> {
    private final Provider<SoundSearchState> provider;

    public CzSingletonSetProvider(Provider<SoundSearchState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<SoundSearchState> get() {
        return Collections.singleton(this.provider.get());
    }
}
