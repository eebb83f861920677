/*
 * Hands out the card options module given to the constructor, the same instance on every get; a
 * null module makes get throw rather than return null.
 */
package com.google.android.apps.gsa.shared.util;

import com.google.android.apps.gsa.shared.system.CardOptions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the card options module that the app graph binds.
 */
public final class ClientConfigProvider implements Factory {
    private final CardOptions module;

    public ClientConfigProvider(CardOptions module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable @Provides method");
    }
}
