/*
 * Holds the RecognizeException that ended a recognition, so it travels as a single value.
 */
package com.google.android.apps.gsa.shared.speech.exception;

public class RecognitionError {
    /** What ended the recognition. */
    public final RecognizeException exception;

    public RecognitionError(RecognizeException exception) {
        this.exception = exception;
    }
}
