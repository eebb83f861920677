package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.search.Query;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The results that SearchResultFetcher has started, by id, so that a query committed after its
 * prefetch is served from the prefetched result instead of a new fetch. A result is reused only
 * for the same text and mode, while it has neither failed nor been cancelled, and for at most
 * MAX_AGE_MS after its fetch started (times are the clock's elapsedRealtime).
 */
public class FetchResultCache {
    static final long MAX_AGE_MS = 5 * 60 * 1000L;
    static final int MAX_SIZE = 8;

    private final Map<Long, FetchResult> results = new LinkedHashMap<>();

    public synchronized FetchResult getById(long id) {
        return this.results.get(id);
    }

    /** The newest result that can serve the query at the given time, or null. */
    public synchronized FetchResult findReusable(Query query, long now) {
        FetchResult found = null;
        for (FetchResult result : this.results.values()) {
            if (isUsable(result, now) && Query.equivalentForSuggest(result.getQuery(), query)) {
                found = result;
            }
        }
        return found;
    }

    /** Keeps the result; those that can no longer be used, and the oldest beyond MAX_SIZE, go. */
    public synchronized void add(FetchResult result) {
        long now = result.getRequestMetadata().startTime;
        for (Iterator<FetchResult> it = this.results.values().iterator(); it.hasNext(); ) {
            if (!isUsable(it.next(), now)) {
                it.remove();
            }
        }
        this.results.put(result.getId(), result);
        Iterator<Long> oldest = this.results.keySet().iterator();
        while (this.results.size() > MAX_SIZE) {
            oldest.next();
            oldest.remove();
        }
    }

    private static boolean isUsable(FetchResult result, long now) {
        return !result.isFailed() && !result.isCancelled() && !result.isSuggestionsOnly()
                && now - result.getRequestMetadata().startTime <= MAX_AGE_MS;
    }
}
