package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/** Provides the search fetch objects. */
public final class HttpModule {
    private HttpModule() {
    }

    /**
     * A new fetch result for the query, created at nowMs; with no callback it is not started here.
     * It is an ObservableUiTask, whose observers are told of its progress.
     */
    public static FetchResult createFetchResult(Query query, long nowMs, TaskRunner taskRunner, FileStore fileStore) {
        return new SearchResultImpl(query, query, nowMs, null, taskRunner, fileStore);
    }
}
