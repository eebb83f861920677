package com.google.android.apps.gsa.shared.velour.modules;

import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the source that a feature's logger tags its lines with: the plugin name.
 */
public class LoggerSourceModule {
    /** The feature's plugin name, which its log lines are tagged with. */
    public static Factory provideLoggerSource(final ApiProxyHandler handler) {
        return () -> Preconditions.checkNotNull(handler.featureHandle.pluginName, "Cannot return null from a non-@Nullable @Provides method");
    }
}
