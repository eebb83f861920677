package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Each get() builds a new ErrorReportingConfig.
 */
public final class ErrorReportingConfigFactory implements a.a.d_2 {
    private final d.a.a_2 loggerProvider;
    private final d.a.a_2 prefsProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        // Every construction queues one more background load of the stored eid.
        return new ErrorReportingConfig((EventLogger2) this.loggerProvider.get(), (PreferencesWrapper) this.prefsProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get());
    }

    public ErrorReportingConfigFactory(d.a.a_2 loggerProvider, d.a.a_2 prefsProvider, d.a.a_2 taskRunnerProvider) {
        this.loggerProvider = loggerProvider;
        this.prefsProvider = prefsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
