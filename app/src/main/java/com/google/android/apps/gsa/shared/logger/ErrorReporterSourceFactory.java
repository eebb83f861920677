package com.google.android.apps.gsa.shared.logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds where a plug-in component's errors go: every component reports to the app's one error
 * reporter, so the task runner, debug settings, logger and jar handle it is given are not needed
 * to make one (as LoggerModule binds it for the other feature components).
 */
public final class ErrorReporterSourceFactory {
    private ErrorReporterSourceFactory() {}

    public static Factory create(final MembersInjector membersInjector, Provider taskRunnerProvider,
            Provider debugSettingsProvider, Provider loggerProvider, Provider jarHandleProvider) {
        return () -> {
            ErrorReporter reporter = ErrorReporter.getInstance();
            membersInjector.injectMembers(reporter);
            return Preconditions.checkNotNull(reporter, "Cannot return null from a non-@Nullable @Provides method");
        };
    }
}
