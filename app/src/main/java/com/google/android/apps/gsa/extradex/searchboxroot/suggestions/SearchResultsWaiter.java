/*
 * One-shot callback that stores delivered SearchResults and opens a ConditionVariable, so a thread
 * blocked on it can then read them.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import android.os.ConditionVariable;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.gms.appdatasearch.SearchResults;

final class SearchResultsWaiter implements ResultCallback {
    SearchResults results;
    ConditionVariable ready;

    SearchResultsWaiter() {
        this.results = null;
        this.ready = new ConditionVariable();
    }

    @Override
    public final boolean onResult(Object results) {
        return this.setResults((SearchResults) results);
    }

    public final synchronized boolean setResults(SearchResults searchResults) {
        // A null delivery keeps the previous value but still opens ready, so the waiting thread is
        // released either way.
        if (searchResults != null) {
            this.results = searchResults;
        }
        this.ready.open();
        return true;
    }
}
