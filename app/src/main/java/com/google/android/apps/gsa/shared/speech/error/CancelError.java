package com.google.android.apps.gsa.shared.speech.error;

/** Sent to a running session's listener when a newer recognition cancels it. */
public class CancelError extends SpeechError {
    public CancelError() {
        super("Recognition cancelled", 0);
    }
}
