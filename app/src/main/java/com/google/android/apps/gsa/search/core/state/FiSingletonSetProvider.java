/*
 * Provides a one-element immutable Set holding the TranscriptionState from the wrapped provider,
 * so it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FiSingletonSetProvider implements Factory<Set<TranscriptionState>> {
    private final Provider<TranscriptionState> provider;

    public FiSingletonSetProvider(Provider<TranscriptionState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<TranscriptionState> get() {
        return Collections.singleton(this.provider.get());
    }
}
