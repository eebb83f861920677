package com.google.android.apps.gsa.searchbox.ui;

/** Told of the user's events on the query in the search plate (1: the query was edited). */
public interface QueryEventListener {
    void onQueryEvent(int event);

    /** The query was cleared (its text emptied) from the plate. */
    void onQueryClearedEvent();
}
