package com.google.android.apps.gsa.searchbox.root;

import android.content.Intent;

import com.google.common.e.a.ce;

/**
 * What a searchbox component does to the search: change the query as typed, commit a query, or
 * start an intent. The searchbox worker's RootTransitions carries them out.
 */
public abstract class Transitions {
    /** The query text of a commit that keeps the current text. */
    public static final String QUERY_UNSPECIFIED = "\u0000query_unspecified";

    public abstract void updateQuery(String query, int categorySelection, ce logState);

    public abstract void commitQuery(String query, String event, String mentions, int uiSurface, ce logState);

    public abstract void startIntent(Intent intent);
}
