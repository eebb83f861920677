package com.google.android.apps.gsa.network;

import com.google.android.apps.gsa.shared.speech.exception.ServiceResponse;
import com.google.speech.service.proto.SpeechResponse;

/** Decides whether a failed speech request is sent again. */
public interface RetryStrategy {
    /** The error that a response stands for, or null when it is not one to retry. */
    ServiceResponse toServiceResponse(SpeechResponse response);

    boolean shouldRetry(ServiceResponse response);
}
