package com.google.android.apps.gsa.shared.speech.exception;

/**
 * A failure of speech recognition or of what it needs (a grammar, the recognizer), with its GSA
 * error code; the error listener of a recognition request hears it.
 */
public class SpeechException extends RecognizeException {
    public SpeechException(int errorCode) {
        super(errorCode);
    }

    public SpeechException(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
