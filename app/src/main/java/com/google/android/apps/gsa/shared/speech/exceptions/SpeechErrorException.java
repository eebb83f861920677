package com.google.android.apps.gsa.shared.speech.exceptions;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** A recognition that failed with a GSA error code, e.g. 458755 when the engine cannot start. */
public class SpeechErrorException extends SpeechError {
    public SpeechErrorException(int errorCode) {
        super(errorCode);
    }
}
