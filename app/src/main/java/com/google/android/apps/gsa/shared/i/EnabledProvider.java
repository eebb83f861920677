/*
 * Provides config.enabled as a Boolean, read from the config on every get(). Boolean.valueOf never
 * yields null, so the null check always passes.
 */
package com.google.android.apps.gsa.shared.i;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnabledProvider implements Factory {

    private final ContextConfig config;

    public EnabledProvider(ContextConfig config) {
        this.config = config;
    }

    @Override
    public final Object get() {
        boolean provide = config.enabled;
        return Preconditions.checkNotNull(
                Boolean.valueOf(provide),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
