package com.google.android.apps.gsa.shared.speech.exception;

/** An error of the on-device recognizer (source 1) caused by an exception, such as failed I/O. */
public class ExceptionEvent extends RefreshListener {
    public ExceptionEvent(Throwable cause, int errorCode) {
        super(cause, errorCode, 1);
    }
}
