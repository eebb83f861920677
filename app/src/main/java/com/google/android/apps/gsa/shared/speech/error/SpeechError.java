package com.google.android.apps.gsa.shared.speech.error;

import com.google.android.apps.gsa.shared.speech.data.SpeechResult;

/**
 * An error or warning of a speech session, with its GSA error code (the code's upper half is its
 * category). Engines hand it to their callback, the decoder passes it on to the listener.
 */
public class SpeechError extends SpeechResult {
    public SpeechError(int errorCode) {
        super(errorCode);
    }

    public SpeechError(String message, int errorCode) {
        super(message, null, errorCode);
    }

    public SpeechError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
