package com.google.android.apps.gsa.shared.util.flags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the FeatureFlags; it takes nothing, so one instance of the factory serves.
 */
public enum FeatureFlagsProvider implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new FeatureFlags(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
