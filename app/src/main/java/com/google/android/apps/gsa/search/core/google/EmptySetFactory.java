/*
 * Singleton Dagger factory whose get() returns an empty immutable set; the null check cannot fail
 * here.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum EmptySetFactory implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return (Set) Preconditions.checkNotNull(ImmutableSet.of(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
