/*
 * Supplies the context held in a ContextConfig through Dagger's Factory interface.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory {

    private final ContextConfig config;

    public ContextProvider(ContextConfig config) {
        this.config = config;
    }

    /**
     * Returns the same context stored in config on every call.
     */
    @Override
    public final Object get() {
        // config.context is read at each call, not captured in the constructor; a null there makes
        // checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(config.context,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
