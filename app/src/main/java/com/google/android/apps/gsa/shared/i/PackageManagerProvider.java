/*
 * Supplies, as a Dagger factory, the PackageManager of the context that the given provider yields;
 * that provider must yield a Context, or the cast in get throws ClassCastException.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerProvider implements Factory {

    private final Provider contextProvider;

    public PackageManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Asks the provided context for its PackageManager on every call; this class stores nothing.
     */
    @Override
    public final Object get() {
        PackageManager provide = ((Context) contextProvider.get()).getPackageManager();
        // A null manager fails here with NullPointerException rather than being returned.
        return Preconditions.checkNotNull(
                provide,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
