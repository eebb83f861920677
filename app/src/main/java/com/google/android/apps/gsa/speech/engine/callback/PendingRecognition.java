/*
 * Pairs a fetch task with the query it was created for; active marks the dispatched request, and
 * accepted is set along with it.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.search.core.http.ProxyFetchTask;
import com.google.android.apps.gsa.shared.search.Query;

public class PendingRecognition {
    public boolean accepted;
    public boolean active;
    public final ProxyFetchTask task;
    public final Query query;

    public PendingRecognition(ProxyFetchTask task, Query query) {
        this.task = task;
        this.query = query;
    }
}
