package com.google.android.apps.gsa.shared.speech.exception;

/** The recognizer could not reach the server or lost the connection. */
public class NetworkError extends RefreshListener {
    public NetworkError(int errorCode) {
        super(errorCode);
    }

    public NetworkError(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
