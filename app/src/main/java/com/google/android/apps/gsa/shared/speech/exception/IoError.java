package com.google.android.apps.gsa.shared.speech.exception;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** An engine could not open or read its audio, e.g. 786434 when the input stream fails. */
public class IoError extends SpeechError {
    public IoError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
