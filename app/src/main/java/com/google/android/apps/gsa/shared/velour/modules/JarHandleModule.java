package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.JarHandle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the jar of the feature that a feature component serves.
 */
public class JarHandleModule {
    /** The jar of the feature that the handler serves. */
    public static Factory provideJarHandle(final ApiProxyHandler handler) {
        return () -> Preconditions.checkNotNull(handler.featureHandle.jarHandle, "Cannot return null from a non-@Nullable @Provides method");
    }
}
