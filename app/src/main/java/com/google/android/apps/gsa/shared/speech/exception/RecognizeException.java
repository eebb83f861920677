package com.google.android.apps.gsa.shared.speech.exception;

import com.google.android.apps.gsa.shared.exception.GsaError;

/**
 * A recognition failure with a GSA error code, e.g. 65558 when the live audio cannot be read. The
 * code's upper half (code >>> 16) is its category.
 */
public class RecognizeException extends Exception implements GsaError {
    private final int errorCode;

    public RecognizeException(int errorCode) {
        this("Recognition error " + errorCode, null, errorCode);
    }

    public RecognizeException(Throwable cause, int errorCode) {
        this(String.valueOf(cause), cause, errorCode);
    }

    public RecognizeException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    @Override
    public Exception asException() {
        return this;
    }

    @Override
    public int getCategory() {
        return errorCode >>> 16;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }
}
