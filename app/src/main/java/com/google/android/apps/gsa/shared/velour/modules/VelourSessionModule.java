package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the feature handle that a feature component's session runs under.
 */
public class VelourSessionModule {
    /** The feature handle itself, which the feature's session runs under. */
    public static Factory provideVelourSession(final ApiProxyHandler handler) {
        return () -> Preconditions.checkNotNull(handler.featureHandle, "Cannot return null from a non-@Nullable @Provides method");
    }
}
