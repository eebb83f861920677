package com.google.android.apps.gsa.shared.speech.exception;

/** No recognizer could take the session (RECOGNIZER_NO_ENGINES). */
public class NoRecognizersError extends RefreshListener {
    public NoRecognizersError() {
        super(0x00080002);
    }
}
