/*
 * Pairs a Query with the QuerySource proto describing where it came from, carried as StateData;
 * the constructor stores both as given, without null checks.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.protos.search.source.QuerySource;

public class QueryAndSourceEvent extends StateData {
    public final Query query;
    public final QuerySource source;

    public QueryAndSourceEvent(Query query, QuerySource source) {
        this.query = query;
        this.source = source;
    }
}
