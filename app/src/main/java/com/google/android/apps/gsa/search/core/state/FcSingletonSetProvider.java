/*
 * Provides a one-element immutable Set holding the StreamParsingState from the wrapped provider,
 * so it can join a set binding; each get() calls that provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FcSingletonSetProvider implements Factory<Set<StreamParsingState>> {
    private final Provider<StreamParsingState> provider;

    public FcSingletonSetProvider(Provider<StreamParsingState> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<StreamParsingState> get() {
        return Collections.singleton(this.provider.get());
    }
}
