package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.libraries.velour.dynloader.JarLoader;

public final class JarLoaderProvider implements a.a.d_2 {
    private final d.a.a_2 moduleProvider;

    @Override
    public final Object get() {
        // Supplies the dynLoader field of the VelourManager from moduleProvider, cast to
        // JarLoader.
        return (JarLoader) a.a.k_2.b(((VelourManager) this.moduleProvider.get()).dynLoader, "Cannot return null from a non-@Nullable @Provides method");
    }

    public JarLoaderProvider(d.a.a_2 moduleProvider) {
        this.moduleProvider = moduleProvider;
    }
}
