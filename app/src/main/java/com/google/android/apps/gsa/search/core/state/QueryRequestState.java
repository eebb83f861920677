/*
 * Pairs a query with a SearchState and a lastScore that starts as null until something assigns a
 * score.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

public class QueryRequestState extends StateData {
    public final Query query;
    public final SearchState searchState;
    public Double lastScore;

    public QueryRequestState(Query query, SearchState searchState) {
        this.lastScore = null;
        this.query = query;
        this.searchState = searchState;
    }
}
