/*
 * Dagger factory that, on each get, builds a fresh NetworkLauncherImpl around the
 * CoreComponentFactory from its provider and returns it as a NetworkLauncher.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory;
import com.google.android.apps.gsa.sidekick.main.NetworkLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkLauncherFactory implements Factory {
    private final Provider graphProvider;

    @Override
    public final Object get() {
        CoreComponentFactory componentFactory = (CoreComponentFactory) this.graphProvider.get();
        NetworkLauncherImpl networkLauncherImpl =
                new NetworkLauncherImpl(componentFactory);
        // The value is newly constructed, so this non-null check never throws.
        return (NetworkLauncher) Preconditions.checkNotNull(networkLauncherImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public NetworkLauncherFactory(Provider graphProvider) {
        this.graphProvider = graphProvider;
    }
}
