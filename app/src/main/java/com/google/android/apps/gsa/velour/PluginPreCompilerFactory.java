/*
 * Dagger factory that builds a new PluginPreCompiler on each get call from three providers for the
 * config flags, the jar loader and the jar store, casting each provided object to the type the
 * constructor expects.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.velour.dynloader.JarLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PluginPreCompilerFactory implements Factory {
    private final Provider flagsProvider;
    private final Provider jarLoaderProvider;
    private final Provider jarStoreProvider;

    @Override
    public final Object get() {
        // Every get call asks all three providers again, so their scoping decides whether
        // instances are shared between precompilers.
        return new PluginPreCompiler((GsaConfigFlags) this.flagsProvider.get(), (JarLoader) this.jarLoaderProvider.get(), (JarStore) this.jarStoreProvider.get());
    }

    public PluginPreCompilerFactory(Provider flagsProvider, Provider jarLoaderProvider, Provider jarStoreProvider) {
        this.flagsProvider = flagsProvider;
        this.jarLoaderProvider = jarLoaderProvider;
        this.jarStoreProvider = jarStoreProvider;
    }
}
