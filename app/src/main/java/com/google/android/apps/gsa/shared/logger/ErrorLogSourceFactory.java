package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the error reporter that a plug-in reports through, as ErrorReporterSourceFactory does. */
public final class ErrorLogSourceFactory {
    private ErrorLogSourceFactory() {}

    public static Factory create(dagger.MembersInjector membersInjector, Provider logSourceProvider, Provider clockProvider, Provider configProvider, Provider jarHandleProvider) {
        return com.google.android.apps.gsa.shared.logger.ErrorReporterSourceFactory.create(membersInjector, logSourceProvider, clockProvider, configProvider, jarHandleProvider);
    }
}
