/*
 * Dagger factory that takes the object from the wrapped provider, casts it to ActionCardsSettings,
 * throws NullPointerException with the given message if it is null, and returns it as a
 * DrawerStateProvider.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SidekickConfigProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        return (DrawerStateProvider) Preconditions.checkNotNull((ActionCardsSettings) this.delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SidekickConfigProvider(Provider provider) {
        this.delegate = provider;
    }

    /**
     * Static creation point that wraps the given provider the same way the constructor does.
     */
    public static Factory create(Provider provider) {
        return new SidekickConfigProvider(provider);
    }
}
