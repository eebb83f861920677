/*
 * Dagger factory, held as the enum's one constant, that binds PluginConnection to a
 * NoOpVelourConnection.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.PluginConnection;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A single-instance enum. Each get() creates a new NoOpVelourConnection.
 */
public enum ModuleProvider implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        // The null check can never fail, because it is given a newly built object.
        return (PluginConnection) Preconditions.checkNotNull(new NoOpVelourConnection(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
