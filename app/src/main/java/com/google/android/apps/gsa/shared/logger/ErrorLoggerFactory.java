/*
 * Passes its five arguments, in the same order, to ErrorReporterSourceFactory.create and returns
 * that factory. Only the provider names differ from those in ErrorLogSourceFactory.
 */
package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the error reporter that a plug-in reports through, as ErrorReporterSourceFactory does. */
public final class ErrorLoggerFactory {
    /**
     * Private, so the class is used only through its static create method.
     */
    private ErrorLoggerFactory() {}

    public static Factory create(dagger.MembersInjector membersInjector, Provider taskRunnerProvider, Provider debugSettingsProvider, Provider loggerProvider, Provider jarHandleProvider) {
        return com.google.android.apps.gsa.shared.logger.ErrorReporterSourceFactory.create(membersInjector, taskRunnerProvider, debugSettingsProvider, loggerProvider, jarHandleProvider);
    }
}
