package com.google.android.apps.gsa.shared.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds a feature's logger.
 */
public class LoggerModule {
    /** The logger of the feature whose source is given. */
    /** The same as provideLogger. */
    public static Factory create(Provider sourceProvider) {
        return provideLogger(sourceProvider);
    }

    public static Factory provideLogger(final Provider sourceProvider) {
        return () -> Preconditions.checkNotNull(new Logger(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
