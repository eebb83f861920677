package com.google.android.apps.gsa.shared.speech.exception;

/** The audio could not be recorded or read. */
public class AudioError extends RefreshListener {
    public AudioError(int errorCode) {
        super(errorCode);
    }

    public AudioError(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
