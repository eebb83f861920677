package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;

/** Where a finished text search is marked complete: the query state, which then serves no more. */
public interface CompletionState {
    void markQueryCompleted(Query query);
}
