package com.google.android.apps.gsa.shared.speech.exception;

/** The speech request itself was refused, with its GSA error code. */
public class RequestError extends ServiceResponse {
    public RequestError(int errorCode) {
        super(errorCode);
    }
}
