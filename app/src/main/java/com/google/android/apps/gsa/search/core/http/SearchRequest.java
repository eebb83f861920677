package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * One search request for the results page, over the fetch that carries its response: it starts the
 * fetch, and tells whether the response is still coming and whether it names corpora.
 */
public class SearchRequest implements Dumpable {
    private final FetchResult fetchResult;

    public SearchRequest(FetchResult fetchResult) {
        this.fetchResult = fetchResult;
    }

    /** Starts the fetch; the future of its response. */
    public ListenableFuture fetch() {
        this.fetchResult.startFetch();
        return this.fetchResult.getFuture();
    }

    /** What the fetch knows of this request: its ids, start time and kind. */
    public SearchResponse getResponse() {
        return this.fetchResult.getRequestMetadata();
    }

    public ListenableFuture getResponseFuture() {
        return this.fetchResult.getFuture();
    }

    /** Whether the response names any corpora, once its corpora order has come. */
    public ListenableFuture<Boolean> getCorpusFuture() {
        return Futures.transform((ListenableFuture<Object>) this.fetchResult.getCorporaOrderFuture(), new Function<Object, Boolean>() {
            @Override
            public Boolean apply(Object corpusIds) {
                return corpusIds instanceof int[] && ((int[]) corpusIds).length > 0;
            }
        }, MoreExecutors.directExecutor());
    }

    /** The query that the response answers, once known. */
    public ListenableFuture getQueryFuture() {
        return this.fetchResult.getQueryFuture();
    }

    /** The event id that the response carries, once it has come. */
    public ListenableFuture getEventIdFuture() {
        return this.fetchResult.getEventIdFuture();
    }

    /** Whether the response had any results, once the fetch has finished. */
    public ListenableFuture<Boolean> getHasResultsFuture() {
        return Futures.transform((ListenableFuture<Object>) this.fetchResult.getFuture(), new Function<Object, Boolean>() {
            @Override
            public Boolean apply(Object result) {
                return fetchResult.hasAnyResults();
            }
        }, MoreExecutors.directExecutor());
    }

    public long getSearchResultId() {
        return this.fetchResult.getId();
    }

    /** The response is still coming: the fetch is neither done, failed nor cancelled. */
    public boolean isInProgress() {
        return !this.fetchResult.isDone() && !this.fetchResult.isFailed() && !this.fetchResult.isCancelled();
    }

    public boolean isDone() {
        return this.fetchResult.isDone();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchRequest");
        dumper.forKey("id").dumpValue(Redactable.nonSensitive(Long.valueOf(getSearchResultId())));
        dumper.forKey("in progress").dumpValue(Redactable.nonSensitive(Boolean.valueOf(isInProgress())));
    }

    /** The page that the response carries for the WebView (a SearchApiHandle), once it has come. */
    public ListenableFuture getHandleFuture() {
        return this.fetchResult.getWebPageFuture();
    }
}
