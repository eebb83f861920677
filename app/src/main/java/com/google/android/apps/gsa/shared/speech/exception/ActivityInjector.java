package com.google.android.apps.gsa.shared.speech.exception;

/** The connection to the recognition server failed, shown as a network error without an icon. */
public class ActivityInjector extends RefreshListener {
    public ActivityInjector(int errorCode) {
        super(errorCode);
    }

    public ActivityInjector(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
