package com.google.android.apps.gsa.shared.velour.modules;

import android.content.Context;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.libraries.velour.VelourContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the context a feature sees: the application context over the feature's class loader.
 */
public class VelourContextModule {
    /** The application context, loading classes through the feature's jar. */
    public static Factory provideVelourContext(final ApiProxyHandler handler, final Provider contextProvider) {
        return () -> Preconditions.checkNotNull(new VelourContext((Context) contextProvider.get(),
                handler.featureHandle.jarHandle.getClassLoader()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
