/*
 * Future callback that logs the lifecycle of a pinhole update. It logs its first event when
 * constructed and its second event once the future finishes, whether it succeeds or fails.
 * Failures other than cancellation or interruption are also reported to the lazily obtained
 * ErrorReporter as a GenericGsaError built from the error code and detail. Everything is logged
 * under the same log context.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEventContext;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

import dagger.Lazy;

class PinholeUpdateHandler implements FutureCallback {
    private final int eventId;
    private final int errorCode;
    private final int errorDetail;
    private final LogEventContext logEvent;
    private final Lazy errorReporterProvider;

    PinholeUpdateHandler(int startEventId, int eventId, int errorCode, int errorDetail, LogEventContext logEvent, Lazy errorReporterProvider) {
        this.eventId = eventId;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        this.logEvent = logEvent;
        this.errorReporterProvider = errorReporterProvider;
        EventLogger.log(EventLogger.createEvent(startEventId, this.logEvent));
    }

    @Override
    public void onSuccess(Object obj) {
        EventLogger.log(EventLogger.createEvent(this.eventId, this.logEvent));
    }

    @Override
    public void onFailure(Throwable th) {
        // Cancellation and interruption are only logged at info level and are never reported as
        // errors.
        if ((th instanceof CancellationException) || (th instanceof InterruptedException)) {
            int cancelledEvent = this.eventId;
            Logger2.logInfo("PinholeUpdateHandler", new StringBuilder(39).append("Future for event cancelled: ").append(cancelledEvent).toString());
        } else {
            ((ErrorReporter) errorReporterProvider.get()).forGsaError(new GenericGsaError(this.errorCode, this.errorDetail)).withLogContext(this.logEvent).report();
        }
        // Logged after either branch, so the completion event is recorded for every failure as
        // well as for success.
        EventLogger.log(EventLogger.createEvent(this.eventId, this.logEvent));
    }
}
