package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;

public final class ContextProvider implements d_2 {

    private final ContextConfig config;

    public ContextProvider(ContextConfig config) {
        this.config = config;
    }

    /**
     * Returns the same context stored in config on every call.
     */
    @Override
    public final Object get() {
        return (Context) k_2.b(config.context,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
