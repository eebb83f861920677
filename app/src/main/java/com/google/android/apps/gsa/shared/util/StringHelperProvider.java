package com.google.android.apps.gsa.shared.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the StringHelper; it takes nothing, so one instance of the factory serves.
 */
public enum StringHelperProvider implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new StringHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
