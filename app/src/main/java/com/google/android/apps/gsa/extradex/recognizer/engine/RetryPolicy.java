/*
 * Decides whether a failed speech request may be retried, limited by a retry count and a time
 * window from paramsSupplier. toServiceResponse turns a status of 2 into a ServerError and, for
 * any other status, sets the remaining retries to 0. shouldRetry loads the limits on its first
 * call and then spends one retry per allowed attempt. Both methods are synchronized because they
 * share the counter.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.network.RetryStrategy;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.speech.exception.RequestError;
import com.google.android.apps.gsa.shared.speech.exception.ServerError;
import com.google.android.apps.gsa.shared.speech.exception.ServiceResponse;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import com.google.speech.service.proto.SpeechResponse;
import com.google.voice.client.proto.params.ExpirableCardBase;

public class RetryPolicy
implements RetryStrategy {
    private final Supplier<ExpirableCardBase> paramsSupplier;
    private final Clock clock;
    /**
     * -1 means the limits are not loaded yet; shouldRetry replaces it with maxRetries on its first
     * call.
     */
    private int remainingRetries;
    private long startTimeMs;
    private int retryWindowMs;

    public RetryPolicy(Supplier<ExpirableCardBase> paramsSupplier, Clock clock) {
        this.paramsSupplier = paramsSupplier;
        this.clock = clock;
        this.remainingRetries = -1;
        // The retry window is measured from construction, not from the first failure.
        this.startTimeMs = clock.currentTimeMillis();
    }

    @Override
    public final synchronized ServiceResponse toServiceResponse(SpeechResponse response) {
        ServerError serviceResponse = null;
        if (response.status == 2) {
            serviceResponse = new ServerError(response.errorDetail);
        } else {
            // Stays 0 even if limits are loaded later, because loading happens only while the
            // value is -1.
            this.remainingRetries = 0;
        }
        return serviceResponse;
    }

    @Override
    public final synchronized boolean shouldRetry(ServiceResponse response) {
        boolean retry = false;
        if (this.remainingRetries == -1) {
            this.remainingRetries = this.paramsSupplier.get().maxRetries;
            this.retryWindowMs = this.paramsSupplier.get().retryWindowMs;
        }
        if (this.remainingRetries == 0) {
            EventLogger.logEvent(27);
        } else {
            // Example: retryWindowMs 10000 and construction at 0 mean a check at 10001 refuses to
            // retry.
            if ((long)this.retryWindowMs + this.startTimeMs < this.clock.currentTimeMillis()) {
                EventLogger.logEvent(28);
            } else if (!(response instanceof RequestError) && !(response instanceof ServerError) || response.isAuthError()) {
                --this.remainingRetries;
                if (response.isAuthError()) {
                    EventLogger.logEvent(26);
                } else {
                    EventLogger.logEvent(25);
                }
                retry = true;
            }
        }
        return retry;
    }
}
