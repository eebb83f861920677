/*
 * Provides a one-element immutable Set holding the NowState from the wrapped provider, so it can
 * join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class BoSingletonSetProvider implements Factory<Set<NowState>> {
    private final Provider<NowState> provider;

    public BoSingletonSetProvider(Provider<NowState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<NowState> get() {
        return Collections.singleton(this.provider.get());
    }
}
