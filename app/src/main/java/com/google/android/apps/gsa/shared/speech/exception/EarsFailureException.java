package com.google.android.apps.gsa.shared.speech.exception;

/** The sound search recognizer reported that its search failed. */
public class EarsFailureException extends RefreshListener {
    /** The sound search's own code in the speech category. */
    public static final int ERROR_CODE = 393250;

    public EarsFailureException() {
        super(ERROR_CODE);
    }
}
