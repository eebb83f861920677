package com.google.android.apps.gsa.shared.speech.exception;

/** A speech failure that is only reported to the error log, with its GSA error code. */
public class ReportableError extends RecognizeException {
    public ReportableError(int errorCode) {
        super(errorCode);
    }
}
