package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.PluginConnection;

/**
 * A single-instance enum. Each get() creates a new NoOpVelourConnection.
 */
public enum ModuleProvider implements a.a.d_2 {
    INSTANCE;

    @Override
    public final Object get() {
        return (PluginConnection) a.a.k_2.b(new NoOpVelourConnection(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
