package com.google.android.apps.gsa.shared.util.debug;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the label that the app's dumps carry: its package name.
 */
public final class DumpableHelperProvider implements Factory {
    private final Provider contextProvider;

    public DumpableHelperProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Dumps are labelled with the package whose state they show.
        return Preconditions.checkNotNull(((Context) contextProvider.get()).getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
