/*
 * Pairs a Query with the KontikiResultState it came from, carried as StateData; both fields are
 * final and stored without null checks.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

public class QueryAndKontikiEvent extends StateData {
    public final Query query;
    public final KontikiResultState source;

    public QueryAndKontikiEvent(Query query, KontikiResultState source) {
        this.query = query;
        this.source = source;
    }
}
