package com.google.android.apps.gsa.shared.speech.exception;

/** The offline recognizer is not available, e.g. its language pack is missing. */
public class LocationOracle extends RefreshListener {
    public LocationOracle(int errorCode) {
        super(errorCode);
    }

    public LocationOracle(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
