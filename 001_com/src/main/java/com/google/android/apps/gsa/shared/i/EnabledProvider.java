package com.google.android.apps.gsa.shared.i;

import a.a.d_2;
import a.a.k_2;

public final class EnabledProvider implements d_2 {

    private final ContextConfig config;

    public EnabledProvider(ContextConfig config) {
        this.config = config;
    }

    /**
     * Boolean.valueOf returns the shared TRUE or FALSE instance, so no new object is made per
     * call.
     */
    @Override
    public final Object get() {
        boolean provide = config.enabled;
        return (Boolean) k_2.b(
                Boolean.valueOf(provide),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
