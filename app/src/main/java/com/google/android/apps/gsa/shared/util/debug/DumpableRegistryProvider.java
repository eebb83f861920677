package com.google.android.apps.gsa.shared.util.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the app's DumpableRegistry; the app graph holds it scoped, so every dumpable registers with the same one.
 */
public final class DumpableRegistryProvider implements Factory {
    private final Provider packageInfoProvider;
    private final Provider dumpableHelperProvider;

    public DumpableRegistryProvider(Provider packageInfoProvider, Provider dumpableHelperProvider) {
        this.packageInfoProvider = packageInfoProvider;
        this.dumpableHelperProvider = dumpableHelperProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new DumpableRegistry(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
