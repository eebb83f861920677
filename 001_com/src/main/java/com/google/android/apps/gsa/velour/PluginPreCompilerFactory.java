package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.libraries.velour.dynloader.JarLoader;

/**
 * Builds a new PluginPreCompiler on every get(). The providers are resolved at each call, not at
 * construction.
 */
public final class PluginPreCompilerFactory implements a.a.d_2 {
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 jarLoaderProvider;
    private final d.a.a_2 jarStoreProvider;

    @Override
    public final Object get() {
        return new PluginPreCompiler((GsaConfigFlags) this.flagsProvider.get(), (JarLoader) this.jarLoaderProvider.get(), (JarStore) this.jarStoreProvider.get());
    }

    /**
     * Argument order is flags, jar loader, jar store, the same order as the PluginPreCompiler
     * constructor.
     */
    public PluginPreCompilerFactory(d.a.a_2 flagsProvider, d.a.a_2 jarLoaderProvider, d.a.a_2 jarStoreProvider) {
        this.flagsProvider = flagsProvider;
        this.jarLoaderProvider = jarLoaderProvider;
        this.jarStoreProvider = jarStoreProvider;
    }
}
