package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

/** Pairs a query with the state that marks it complete. Both fields are fixed at construction. */
public class QueryAndCaEvent extends StateData {
    public final Query query;
    public final CompletionState completionState;

    public QueryAndCaEvent(Query query, CompletionState completionState) {
        this.query = query;
        this.completionState = completionState;
    }
}
