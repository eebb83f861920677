/*
 * Provides a one-element immutable Set holding the UiState from the wrapped provider, joining a
 * set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FnSingletonSetProvider implements Factory<Set<UiState>> {
    private final Provider<UiState> provider;

    public FnSingletonSetProvider(Provider<UiState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<UiState> get() {
        return Collections.singleton(this.provider.get());
    }
}
