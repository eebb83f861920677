package com.google.android.apps.gsa.shared.speech.exceptions;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** A recognition that failed reading its audio, with the cause and the GSA error code. */
public class SpeechIoException extends SpeechError {
    public SpeechIoException(Throwable cause, int errorCode) {
        super(String.valueOf(cause), cause, errorCode);
    }
}
