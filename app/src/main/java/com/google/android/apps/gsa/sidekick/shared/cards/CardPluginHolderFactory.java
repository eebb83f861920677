/*
 * Supplies CardPluginHolder instances to the dependency graph, building a new holder on each get()
 * from a plug-in context and a plug-in registry drawn from the two providers.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardPluginHolderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider pluginRegistryProvider;

    @Override
    public final Object get() {
        // Both providers are untyped, so their results are cast here; the first must yield an
        // ApiProxyFactory and the second a VelourManager, or the cast throws ClassCastException.
        return new CardPluginHolder((ApiProxyFactory) contextProvider.get(), (VelourManager) pluginRegistryProvider.get());
    }

    public CardPluginHolderFactory(Provider contextProvider, Provider pluginRegistryProvider) {
        this.contextProvider = contextProvider;
        this.pluginRegistryProvider = pluginRegistryProvider;
    }
}
