package com.google.android.apps.gsa.shared.speech.error;

/** No engine could take the request, so the session ends without a result. */
public class NoResultError extends SpeechError {
    public NoResultError() {
        super("No recognition engine for the request", 0);
    }
}
