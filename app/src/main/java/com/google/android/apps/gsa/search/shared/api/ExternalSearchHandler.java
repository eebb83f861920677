package com.google.android.apps.gsa.search.shared.api;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Takes a search that another app (the launcher) asks an overlay to run; the listener hears how it
 * goes through ActionState.onStateChanged.
 */
public interface ExternalSearchHandler {
    void startSearch(Query query, ActionState listener);
}
