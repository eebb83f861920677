package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

/** Which committed query the last search result answers, and whether it has come in complete. */
public class ResultState {
    private Query query;
    public boolean complete;

    final void reset(Query q) {
        this.query = q;
        this.complete = false;
    }

    public final boolean isFor(Query q) {
        return this.query != null && q != null && this.query.getCommitId() == q.getCommitId();
    }
}
