package com.google.android.apps.gsa.shared.speech.exception;

/**
 * A failure to build a speech request, with the GSA error code of the step that failed (the code's
 * upper half is its category). Unchecked, so request builders can raise it from any step.
 */
public class TaskGraph extends RuntimeException {
    private final int errorCode;

    public TaskGraph(Throwable cause, int errorCode) {
        super(String.valueOf(cause), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
