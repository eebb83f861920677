package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.proto.gsa.config.reporting.messages.ErrorReportingConfigProto;

class ErrorReportingConfig$1 extends NamedRunnable {
    final ErrorReportingConfig config;

    ErrorReportingConfig$1(ErrorReportingConfig errorReportingConfig, String name, int priority, int flags) {
        super(name, priority, flags);
        this.config = errorReportingConfig;
    }

    @Override
    public void run() {
        // With nothing stored, an empty byte array is parsed.
        byte[] bytes = this.config.prefs.getBytes("error_reporting_config", new byte[0]);
        try {
            this.config.logger.eid = ErrorReportingConfigProto.parseFrom(bytes).eid;
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            Logger2.log("ErrorReportingConfig", "Stored config is invalid. Resetting.");
            this.config.saveConfigProto(new ErrorReportingConfigProto());
        }
    }
}
