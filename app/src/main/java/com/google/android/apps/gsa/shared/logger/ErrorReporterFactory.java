package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Binds a plug-in component's error reporter: the one its error source gives. */
public final class ErrorReporterFactory {
    private ErrorReporterFactory() {}

    public static Factory create(final Provider errorReporterSourceProvider) {
        return () -> (ErrorReporter) Preconditions.checkNotNull(errorReporterSourceProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
