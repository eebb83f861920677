package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.libraries.velour.VelourRuntime;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds a new runtime for each feature component; the component holds it scoped.
 */
public enum VelourRuntimeModule implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new VelourRuntime(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
