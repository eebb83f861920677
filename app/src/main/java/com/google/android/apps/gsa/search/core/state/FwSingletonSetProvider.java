/*
 * Provides a one-element immutable Set holding the VoiceSearchState from the wrapped provider, so
 * it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FwSingletonSetProvider implements Factory<Set<VoiceSearchState>> {
    private final Provider<VoiceSearchState> provider;

    public FwSingletonSetProvider(Provider<VoiceSearchState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<VoiceSearchState> get() {
        return Collections.singleton(this.provider.get());
    }
}
