package com.google.android.apps.gsa.shared.speech.exception;

/** A recognition that cannot go on, such as one that can neither start nor compile its grammar. */
public class RecognitionErrorException extends SpeechException {
    public RecognitionErrorException(int errorCode) {
        super(errorCode);
    }
}
