package com.google.android.apps.gsa.shared.speech.exception;

/** The audio input failed while recognizing, shown as an audio error. */
public class Component extends RefreshListener {
    public Component(int errorCode) {
        super(errorCode);
    }

    public Component(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
