/*
 * Supplies ErrorReportingConfig instances. The logger, preferences and non-UI task runner are
 * resolved when get() runs, not when the factory is built.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new ErrorReportingConfig.
 */
public final class ErrorReportingConfigFactory implements Factory {
    private final Provider loggerProvider;
    private final Provider prefsProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // Every construction queues one more background load of the stored eid.
        return new ErrorReportingConfig((EventLogger2) this.loggerProvider.get(), (PreferencesWrapper) this.prefsProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get());
    }

    /**
     * The argument order matches the ErrorReportingConfig constructor. If a provider yields
     * another type, the cast in get() throws a ClassCastException.
     */
    public ErrorReportingConfigFactory(Provider loggerProvider, Provider prefsProvider, Provider taskRunnerProvider) {
        this.loggerProvider = loggerProvider;
        this.prefsProvider = prefsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
