/*
 * Runs a blocking global query on an IcingConnection for a suggest request and returns its
 * SearchResults. SearchSessionState builds the query specification, the query runs on the
 * connection's executor, and the calling thread waits on a SearchResultsWaiter until results are
 * delivered. An empty filter list skips the query and returns null.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.icing.connection.IcingConnection;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingResultFetcher;
import com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification;
import com.google.android.gms.appdatasearch.SearchResults;

public class GlobalSearchFetcher implements IcingResultFetcher {
    private final IcingConnection searchEngine;
    private final SearchSessionState ipaHelper;

    public GlobalSearchFetcher(IcingConnection connection, SearchSessionState searchSessionState) {
        this.searchEngine = connection;
        this.ipaHelper = searchSessionState;
    }

    @Override
    public final SearchResults fetchSearchResults(RootRequest rootRequest, int maxResults, ImmutableList resultFilters,
                                                  int resultOffset, String extraScores) {
        SearchResults results = null;
        // With no result filters nothing is queried, so callers must handle a null result.
        if (!resultFilters.isEmpty()) {
        SearchResultsWaiter waiter = new SearchResultsWaiter();
        GlobalSearchQuerySpecification globalQuerySpec = ipaHelper.createQuerySpecification(resultFilters,
                                                               rootRequest.getSuggestMode(),
                                                               resultOffset, extraScores,
                                                               rootRequest.isCounterfactualRequest());
        IcingConnection engine = this.searchEngine;
        String input = rootRequest.getInput();
        boolean noFilters = resultFilters.isEmpty();
        // When the connection has a flush pending, beginFlush runs first, and the flush task is
        // queued on the same executor after the query.
        boolean shouldFlush = engine.flushPending.get();
        if (shouldFlush) {
            engine.beginFlush();
        }
        engine.executor.execute(new IcingConnection.QueryGlobalRunnable(engine, "queryGlobal", 1, 12, shouldFlush, noFilters, input,
                                   maxResults, globalQuerySpec, waiter));
        if (shouldFlush) {
            engine.executor.execute(engine.flushTask);
        }

        // Blocks the calling thread, with no timeout, until setResults opens the waiter; results
        // stays null if the delivered value was null.
        waiter.ready.block();
        results = waiter.results;
        }

        return results;
    }
}
