package com.google.android.apps.gsa.shared.speech.error;

/**
 * A speech error with a message. permanent tells a failure that a retry cannot mend (no model, the
 * library does not load) from a passing one (another recognition is running).
 */
public class MessageSpeechError extends SpeechError {
    private final boolean permanent;

    public MessageSpeechError(String message, int errorCode, boolean permanent) {
        super(message, errorCode);
        this.permanent = permanent;
    }

    public MessageSpeechError(String message, Throwable cause, int errorCode, boolean permanent) {
        super(message, cause, errorCode);
        this.permanent = permanent;
    }
}
