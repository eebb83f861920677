package com.google.android.apps.gsa.shared.speech.exception;

/** An action was spoken that cannot run while offline. */
public class OfflineActionsError extends RefreshListener {
    public OfflineActionsError(int errorCode) {
        super(errorCode);
    }

    public OfflineActionsError(Throwable cause, int errorCode, int source) {
        super(cause, errorCode, source);
    }
}
