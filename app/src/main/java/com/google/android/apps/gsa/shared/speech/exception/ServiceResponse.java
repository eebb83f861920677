package com.google.android.apps.gsa.shared.speech.exception;

/**
 * A failed response of the speech service. RetryStrategy decides by its type and isAuthError
 * whether the request is sent again.
 */
public class ServiceResponse extends NetworkError {
    public ServiceResponse(int errorCode) {
        super(errorCode);
    }
}
