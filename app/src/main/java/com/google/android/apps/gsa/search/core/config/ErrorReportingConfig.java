/*
 * Keeps an error-reporting config proto in preferences under error_reporting_config and copies its
 * eid onto an EventLogger2. The constructor queues a background task that parses the stored bytes
 * into the logger's eid, and resets the stored entry to an empty proto when the bytes don't parse.
 * Server results arrive through onResult, which persists any errorReportingConfig and, unless told
 * to keep the eid, updates the logger. setEnabled does the same with a freshly constructed proto.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.search.core.google.EligibilityListener;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.gsa.config.server.proto.messages.ConfigResponse;
import com.google.proto.gsa.config.reporting.messages.ErrorReportingConfigProto;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

public class ErrorReportingConfig implements EligibilityListener {
    final EventLogger2 logger;
    final PreferencesWrapper prefs;

    public ErrorReportingConfig(EventLogger2 eventLogger2, PreferencesWrapper preferencesWrapper, TaskRunnerNonUi taskRunnerNonUi) {
        this.logger = eventLogger2;
        this.prefs = preferencesWrapper;
        // The stored eid is applied asynchronously, so until this task runs logger.eid keeps
        // whatever value it already had.
        taskRunnerNonUi.runNonUiTask(new LoadStoredConfigRunnable(this, "ErrorReportingConfig-update", 2, 8));
    }

    @Override
    public final int getEligibility() {
        return 7;
    }

    @Override
    public final void onResult(ConfigResponse response, boolean keepLoggerEid) {
        ErrorReportingConfigProto config = response.errorReportingConfig;
        if (config != null) {
            saveConfigProto(config);
            // When keepLoggerEid is true the config is still saved; only the logger's current eid
            // is left untouched.
            if (!keepLoggerEid) {
                this.logger.eid = config.eid;
            }
        }
    }

    @Override
    public final void setEnabled(boolean keepLoggerEid) {
        // A default-constructed proto replaces whatever was stored, so the saved and applied eid
        // is the proto's default.
        ErrorReportingConfigProto config = new ErrorReportingConfigProto();
        saveConfigProto(config);
        if (!keepLoggerEid) {
            this.logger.eid = config.eid;
        }
    }

    final void saveConfigProto(ErrorReportingConfigProto config) {
        this.prefs.editPreferences().putBytes("error_reporting_config", com.google.protobuf.nano.MessageNano.toByteArray(config)).apply();
    }

    static class LoadStoredConfigRunnable extends NamedRunnable {
        final ErrorReportingConfig config;

        LoadStoredConfigRunnable(ErrorReportingConfig errorReportingConfig, String name, int priority, int flags) {
            super(name, priority, flags);
            this.config = errorReportingConfig;
        }

        @Override
        public void run() {
            // A missing entry yields an empty array, which parses to a default proto rather than
            // throwing.
            byte[] bytes = this.config.prefs.getBytes("error_reporting_config", new byte[0]);
            try {
                this.config.logger.eid = ErrorReportingConfigProto.parseFrom(bytes).eid;
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                Logger2.log("ErrorReportingConfig", "Stored config is invalid. Resetting.");
                this.config.saveConfigProto(new ErrorReportingConfigProto());
            }
        }
    }
}
