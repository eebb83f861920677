package com.google.android.libraries.gsa.module;

import com.google.android.libraries.clock.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides GsaModule's base clock; the app graph wraps nothing around it, so each get() asks the
 * module again.
 */
public final class AudioEventBusProvider implements Factory {
    private final GsaModule module;

    public AudioEventBusProvider(GsaModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(module.provideClock(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
