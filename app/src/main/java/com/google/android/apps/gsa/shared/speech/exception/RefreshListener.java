package com.google.android.apps.gsa.shared.speech.exception;

/**
 * An error that ends a speech recognition, with its GSA error code (the code's upper half is its
 * category) and the source of the recognizer that raised it: 0 for the network recognizer, 1 for
 * the offline one. ErrorUtils picks the message and icon shown for it by its type.
 */
public class RefreshListener extends RecognizeException {
    public final int source;

    public RefreshListener(int errorCode) {
        this(errorCode, 0);
    }

    public RefreshListener(int errorCode, int source) {
        super(errorCode);
        this.source = source;
    }

    public RefreshListener(Throwable cause, int errorCode, int source) {
        super(cause, errorCode);
        this.source = source;
    }
}
