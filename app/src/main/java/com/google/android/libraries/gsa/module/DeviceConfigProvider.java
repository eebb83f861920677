/*
 * Dagger factory that asks GsaModule for a new context-aware clock on each get(), passing the
 * context that its provider supplies.
 */
package com.google.android.libraries.gsa.module;

import android.content.Context;

import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides GsaModule's clock bound to the application context, which AppComponent.getClock hands
 * out.
 */
public final class DeviceConfigProvider implements Factory {
    private final GsaModule module;
    private final Provider contextProvider;

    public DeviceConfigProvider(GsaModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(module.provideClock((Context) contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
