package com.google.android.apps.gsa.shared.speech.exception;

/** An error of the on-device recognizer (source 1) with its GSA error code. */
public class ErrorEvent extends RefreshListener {
    public ErrorEvent(int errorCode) {
        super(errorCode, 1);
    }
}
