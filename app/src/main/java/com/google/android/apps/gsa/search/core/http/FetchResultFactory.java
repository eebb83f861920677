package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Makes the result of a full search for a query: a SearchResultImpl whose original query is the
 * given one, fetched by the given callback, or filled by its caller when there is none.
 */
public final class FetchResultFactory {
    private FetchResultFactory() {
    }

    public static FetchResult create(Query query, long startTimeMillis, SearchResultCallback fetchTask, TaskRunner taskRunner, FileStore fileStore) {
        return new SearchResultImpl(query, null, startTimeMillis, fetchTask, taskRunner, fileStore);
    }

    /** A result that its caller fills itself (there is nothing to fetch). */
    public static FetchResult create(Query query, long startTimeMillis, TaskRunner taskRunner, FileStore fileStore) {
        return new SearchResultImpl(query, null, startTimeMillis, null, taskRunner, fileStore);
    }
}
