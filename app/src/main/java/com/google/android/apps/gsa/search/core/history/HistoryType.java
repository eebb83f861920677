package com.google.android.apps.gsa.search.core.history;

/** The kinds of history an account can keep. */
public enum HistoryType {
    WEB,
    LOCATION,
    AUDIO
}
