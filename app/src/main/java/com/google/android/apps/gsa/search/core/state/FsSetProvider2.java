/*
 * Supplies Set<State> as a one-element set holding the provider's State. The DoubleCheck lazy is
 * made and read in one step, so it caches nothing and each get() calls the provider again.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class FsSetProvider2 implements Factory<Set<State>> {
    private final Provider<State> provider;

    public FsSetProvider2(Provider<State> provider) {
        this.provider = provider;
    }

    @Override
    public final Set<State> get() {
        return (Set) Preconditions.checkNotNull(Collections.singleton(DoubleCheck.lazy(this.provider).get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
