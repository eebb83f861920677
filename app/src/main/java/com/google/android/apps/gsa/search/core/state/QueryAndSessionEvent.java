package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

/** Pairs a query with the client session's state. Both fields are fixed at construction. */
public class QueryAndSessionEvent extends StateData {
    public final Query query;
    public final SessionState sessionState;

    public QueryAndSessionEvent(Query query, SessionState sessionState) {
        this.query = query;
        this.sessionState = sessionState;
    }
}
