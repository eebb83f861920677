/*
 * Groups a query with the action and search states tied to it, in final fields.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

public class QueryContext extends StateData {
    public final ActionState actionState;
    public final Query query;
    public final SearchState searchState;

    public QueryContext(Query query, ActionState actionState, SearchState searchState) {
        this.query = query;
        this.actionState = actionState;
        this.searchState = searchState;
    }
}
