package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.e.a.ce;

/**
 * The search service's worker for the searchbox, registered as "searchboxroot": it commits the
 * queries that the search controller hands it, follows the search state, and logs the searchbox
 * stats. A log state restored from a saved query or a replay is kept as the session's until the
 * next one.
 */
public abstract class SearchBoxView extends ServiceWorker {
    /** The searchbox root's worker type, under which the service times its work. */
    static final int WORKER_TYPE = 26;

    /** The last log state restored into this searchbox session, or null. */
    protected volatile ce restoredLogState;

    protected SearchBoxView() {
        super(WORKER_TYPE);
    }

    public abstract void commitQuery(Query query);

    public abstract void handleStateChange(StateEvent event);

    /**
     * The searchbox takes each event's first half before any worker sees it; the second half
     * (onStateChanged) comes through the controller's workers.
     */
    @Override
    public void beforeStateChanged(StateEvent event) {
        handleStateChange(event);
    }

    public abstract void logSuggestStats(ce stats);

    /** A query that the searchbox takes instead of the search state is committed through it. */
    public void handleQuery(Query query) {
        commitQuery(query);
    }

    /** The state that a query brought with it, parsed from its bytes. */
    public void restoreState(ce state) {
        this.restoredLogState = state;
    }

    /** The log state of the last query, replayed when the session comes back. */
    public void onLogStateRestored(ce state) {
        restoreState(state);
    }
}
