/*
 * Provides a one-element immutable Set holding the TtsState from the wrapped provider, so it can
 * join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FkSingletonSetProvider implements Factory<Set<TtsState>> {
    private final Provider<TtsState> provider;

    public FkSingletonSetProvider(Provider<TtsState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<TtsState> get() {
        return Collections.singleton(this.provider.get());
    }
}
