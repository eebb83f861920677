package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.searchbox.root.SearchboxRoot;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;

/**
 * After a suggestion was removed from history: the suggestions are fetched again for the current
 * query; when no source had it, the user is told that the removal failed.
 */
class RemoveSuggestionCallback implements SearchboxRoot.RemoveCallback {
    final SearchboxWorkerImpl root;

    RemoveSuggestionCallback(SearchboxWorkerImpl root) {
        this.root = root;
    }

    @Override
    public void onSuggestionRemoved(Suggestion suggestion, boolean removed) {
        new RefreshListener(this.root).onRefresh(removed);
    }
}
