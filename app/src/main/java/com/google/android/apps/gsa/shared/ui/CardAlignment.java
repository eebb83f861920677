package com.google.android.apps.gsa.shared.ui;

/** How an action card sits in its column; FILL takes the column's whole width. */
public enum CardAlignment {
    FILL
}
