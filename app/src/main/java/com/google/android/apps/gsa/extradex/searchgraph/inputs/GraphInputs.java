/*
 * Bundles one query with the states and events that a search graph built for it reads, in a holder
 * whose fields are public and final. The constructor is the only way to fill it: it stores each
 * argument reference as given, with no null checks and no copies, so the fields never change after
 * construction, while the objects they point to stay as mutable as their own types allow.
 */
package com.google.android.apps.gsa.extradex.searchgraph.inputs;

import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.QueryAndCaEvent;
import com.google.android.apps.gsa.search.core.state.QueryAndKontikiEvent;
import com.google.android.apps.gsa.search.core.state.QueryAndSessionEvent;
import com.google.android.apps.gsa.search.core.state.QueryContext;
import com.google.android.apps.gsa.search.core.state.QueryRequestState;
import com.google.android.apps.gsa.search.core.state.QueryStateSnapshot;
import com.google.android.apps.gsa.search.core.state.SearchContextState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * What one search graph reads, all bound to the query it runs for: the query and the states (each
 * paired with the query where the graph needs both) that its tasks read and hand results to.
 */
public final class GraphInputs {
    public final Query query;
    public final NativeSrpState srpState;
    public final ServiceState resultState;
    public final QueryStateSnapshot uiSnapshot;
    public final QueryContext queryContext;
    public final QueryRequestState requestState;
    public final SearchContextState searchContext;
    public final QueryAndKontikiEvent kontikiEvent;
    public final QueryAndCaEvent completionEvent;
    public final QueryAndSessionEvent sessionEvent;

    /**
     * Every parameter has its own distinct type, so two arguments swapped by mistake fail to
     * compile rather than land in the wrong field; a null passes straight through to its field.
     */
    public GraphInputs(Query query, NativeSrpState srpState, ServiceState resultState, QueryStateSnapshot uiSnapshot,
            QueryContext queryContext, QueryRequestState requestState, SearchContextState searchContext,
            QueryAndKontikiEvent kontikiEvent, QueryAndCaEvent completionEvent, QueryAndSessionEvent sessionEvent) {
        this.query = query;
        this.srpState = srpState;
        this.resultState = resultState;
        this.uiSnapshot = uiSnapshot;
        this.queryContext = queryContext;
        this.requestState = requestState;
        this.searchContext = searchContext;
        this.kontikiEvent = kontikiEvent;
        this.completionEvent = completionEvent;
        this.sessionEvent = sessionEvent;
    }
}
