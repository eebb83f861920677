package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * Wraps the provider's current value in an immutable singleton set on each call. A null value is
 * not filtered out.
 */
public final class CaSingletonSetProvider implements Factory<Set<CardState>> {
    private final Provider<CardState> provider;

    public CaSingletonSetProvider(Provider<CardState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<CardState> get() {
        return Collections.singleton((CardState) this.provider.get());
    }
}
