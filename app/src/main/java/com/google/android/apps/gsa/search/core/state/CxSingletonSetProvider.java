/*
 * Provides a one-element immutable Set holding the ServiceState from the wrapped provider, so it
 * can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class CxSingletonSetProvider implements Factory<Set<ServiceState>> {
    private final Provider<ServiceState> provider;

    public CxSingletonSetProvider(Provider<ServiceState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<ServiceState> get() {
        return Collections.singleton(this.provider.get());
    }
}
