/*
 * Service worker that serves the pending "textsearch" query when certain state events arrive. It
 * logs a connectivity snapshot, then looks for a cached fetch result, either by the prefetched id
 * or by reusability at the current elapsed time. When nothing is cached and the query is
 * fetchable, it creates, starts and caches a new fetch. A found or new result is stored on the
 * search state; otherwise an IO error is reported and stored as a WebSearchConnectionError.
 */
package com.google.android.apps.gsa.extradex.textsearch;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ConnectivityLogger;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.RequestTrace;
import com.google.android.apps.gsa.shared.logger.format.IdFormatter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.RandomSource;
import com.google.common.e.a.dg;
import javax.inject.Provider;

public class TextSearchWorker extends ServiceWorker {
    private final SearchState stateStore;
    private final ConnectivityLogger eventHandler;
    private final SearchResultFetcher searchManager;
    private final Provider ioProvider;

    public TextSearchWorker(SearchState queryState, ConnectivityLogger eventHandler, SearchResultFetcher fileFetch, Provider ioProvider) {
        super(29);
        this.stateStore = queryState;
        this.eventHandler = eventHandler;
        this.searchManager = fileFetch;
        this.ioProvider = ioProvider;
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        // Only events carrying flag 1 or flag 131072 trigger any work.
        if (stateEvent.hasAnyFlag(1L) || stateEvent.hasAnyFlag(131072L)) {
            // A null pending query means there is nothing to serve, and the event is ignored.
            Query query = this.stateStore.getPendingQuery("textsearch");
            if (query != null) {
                // A nonzero id selects a prefetched result directly; zero falls back to
                // findReusable.
                long resultId = this.stateStore.getPrefetchedResultId(query);
                // A fresh snapshot is taken from the provider on each event; it is logged against
                // the request id and also passed to createFetch.
                ConnectivitySnapshot connectivity = (ConnectivitySnapshot) ioProvider.get();
                eventHandler.logConnectivity(connectivity, query.requestId);
                SearchResultFetcher searchManager = this.searchManager;
                // Reuse an existing result when one is cached, otherwise start a new fetch.
                FetchResult result;
                if (resultId != 0L) {
                    result = searchManager.resultCache.getById(resultId);
                } else {
                    result = searchManager.resultCache.findReusable(query, searchManager.clock.elapsedRealtime());
                }
                if (result == null) {
                    RequestTrace trace = new RequestTrace(query.requestId, RandomSource.instance.random.nextLong());
                    // Placeholder queries fail this check with IllegalStateException before any
                    // fetch decision is made.
                    Preconditions.checkState(!query.isPlaceholder());
                    // An unfetchable query leaves result null, which leads to the error path
                    // below.
                    if (!query.isFetchable()) {
                        result = null;
                    } else {
                        SearchResultFetcher.onFetchRequested(query.getRequestIdString());
                        FetchResult fetchResult = searchManager.createFetch(query, false, trace, connectivity);
                        result = fetchResult;
                        // The new fetch is started and then added to the cache so later lookups
                        // can reuse it.
                        searchManager.startFetch(fetchResult, false);
                        searchManager.resultCache.add(result);
                    }
                } else {
                    // On a cache hit, event 220 is logged with the cached result's request id and
                    // original request id; a null formatted id throws NullPointerException.
                    dg event = EventLogger.newEvent(220).mz(query.getRequestIdString());
                    String cachedRequestId = IdFormatter.format(result.getQuery().requestId);
                    if (cachedRequestId == null) {
                        throw new NullPointerException();
                    }
                    event.hRc = cachedRequestId;
                    event.UN |= 0x20;
                    EventLogger.log(event.mA(IdFormatter.format(result.getQuery().originalRequestId)));
                }
                // Returning here means the error path runs only when no result was found or
                // created.
                if (result != null) {
                    this.stateStore.setResult(query, result);
                    return;
                }
                // The exception is reported with the request id and then stored as the query's
                // connection error.
                GsaIOException exception = new GsaIOException(262168);
                ErrorReporter.forException(exception).withRequestId(query.requestId).report();
                WebSearchConnectionError webSearchConnectionError = new WebSearchConnectionError(query, exception);
                this.stateStore.setError(query, webSearchConnectionError);
            }
        }
    }
}
