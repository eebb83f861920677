/*
 * A Dagger factory whose get builds a fresh BitmapCache on every call; keeping one shared instance
 * is left to the graph's scoping.
 */
package com.google.android.apps.gsa.shared.util.graphics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the BitmapCache; the app graph holds it scoped.
 */
public final class BitmapCacheProvider implements Factory {
    private final Provider preferencesProvider;

    public BitmapCacheProvider(Provider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {
        // A freshly built object is never null, so this check cannot fail.
        return Preconditions.checkNotNull(new BitmapCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
