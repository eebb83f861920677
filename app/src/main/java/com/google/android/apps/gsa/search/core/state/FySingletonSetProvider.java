/*
 * Provides a one-element immutable Set holding the WebAppState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FySingletonSetProvider implements Factory<Set<WebAppState>> {
    private final Provider<WebAppState> provider;

    public FySingletonSetProvider(Provider<WebAppState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<WebAppState> get() {
        return Collections.singleton(this.provider.get());
    }
}
