/*
 * Passes a plug-in's error-reporter binding on to ErrorReporterFactory, so both give the same kind
 * of factory.
 */
package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's error reporter, as ErrorReporterFactory does. */
public final class ErrorReporterModule {
    private ErrorReporterModule() {}

    public static Factory create(Provider errorReporterSourceProvider) {
        // The returned factory throws when the provider gives null.
        return com.google.android.apps.gsa.shared.logger.ErrorReporterFactory.create(errorReporterSourceProvider);
    }
}
