package com.google.android.apps.gsa.searchplate.impl;

/** The kind of keyboard edit that a batch edit made. */
public enum EditType {
    GESTURE(CommitReason.GESTURE),
    TYPING(CommitReason.TYPED),
    PREDICTION_OR_AUTOCOMMIT(CommitReason.PREDICTION),
    RECORRECTION(CommitReason.CORRECTION),
    RECAPITALIZATION(CommitReason.RECAPITALIZATION);

    private final CommitReason reason;

    EditType(CommitReason reason) {
        this.reason = reason;
    }

    public CommitReason toCommitReason() {
        return reason;
    }
}
