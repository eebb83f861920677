package com.google.android.apps.gsa.searchplate.impl;

/** Why text was committed into the search box, and what the commit replaced. */
public enum CommitReason {
    NONE,
    REPLACEMENT,
    TYPED,
    GESTURE,
    PREDICTION,
    CORRECTION,
    RECAPITALIZATION,
    SUGGESTION
}
