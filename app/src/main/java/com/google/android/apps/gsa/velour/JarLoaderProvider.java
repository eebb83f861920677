/*
 * Exposes the dynLoader of a VelourManager as an injectable value, fetching the manager from its
 * provider at each get() call.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.libraries.velour.dynloader.JarLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JarLoaderProvider implements Factory {
    private final Provider moduleProvider;

    /**
     * Preconditions.checkNotNull throws NullPointerException with the given message when dynLoader
     * is null, so a null is never returned.
     */
    @Override
    public final Object get() {
        // Supplies the dynLoader field of the VelourManager from moduleProvider, cast to
        // JarLoader.
        return Preconditions.checkNotNull(((VelourManager) this.moduleProvider.get()).dynLoader, "Cannot return null from a non-@Nullable @Provides method");
    }

    public JarLoaderProvider(Provider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }
}
