package com.google.android.apps.gsa.shared.speech.exception;

/**
 * A voice search that stopped listening without giving its query a result. It is the no-speech
 * error (RECOGNIZER_SPEECH_TIMEOUT), so it shows the tap-to-speak hint.
 */
public class EmptyResultError extends UiResponseCallback {
    public EmptyResultError() {
        super();
    }
}
