package com.google.android.apps.gsa.shared.speech.exception;

/** A sound search heard audio but found nothing that matched it. */
public class NoMatchException extends RefreshListener {
    /** The sound search's own code in the speech category. */
    public static final int ERROR_CODE = 393251;

    public NoMatchException() {
        super(ERROR_CODE);
    }
}
