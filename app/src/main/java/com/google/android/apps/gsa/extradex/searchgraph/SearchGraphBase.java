package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphComponent;
import com.google.android.apps.gsa.extradex.searchgraph.inputs.GraphInputs;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.state.SearchGraph;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.tasks.graph.Stoppable;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

/**
 * One search graph for one query. Executed, it runs on its scope's executor (a text search on the UI
 * thread): it fetches the results of the query with the service's fetcher (a text search's it shares
 * with the text search worker through the fetch cache; the fetcher starts it on a non-UI task), hands
 * the fetch to the query state on the UI thread, and ends when the fetch does. The fetch is a live
 * task of the scope's handle, so shutting the handle down cancels it; a graph whose handle is already
 * shut down fetches nothing and ends cancelled.
 */
abstract class SearchGraphBase implements SearchGraph {
    private final SearchGraphComponent component;
    private final GraphScope graphScope;
    private final GraphInputs graphInputs;
    private final Executor executor;

    SearchGraphBase(GraphOptions options) {
        this.component = options.searchGraphComponent;
        this.graphScope = options.graphScope;
        this.graphInputs = options.graphInputs;
        this.executor = options.executor;
    }

    @Override
    public final ListenableFuture execute() {
        final SettableFuture done = SettableFuture.create();
        // A text search looks up and fills the fetch cache on the UI thread, as the text search
        // worker does, so that only one of the two fetches the query.
        if (this.graphInputs.query.isTextSearchQuery()) {
            this.component.taskRunner().runUiTask(new NamedUiRunnable("Search graph") {
                @Override
                public void run() {
                    runSearch(done);
                }
            });
            return done;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                runSearch(done);
            }
        });
        return done;
    }

    private void runSearch(SettableFuture done) {
        final Query query = this.graphInputs.query;
        final TaskGraph handle = this.graphScope.getHandle();
        final FetchResult result;
        final FetchResult served;
        try {
            // A text search is the text search worker's: the graph follows the result that the
            // worker started, or leaves its own in the cache, where the worker takes it.
            SearchResultFetcher fetcher = this.component.searchResultFetcher();
            served = query.isTextSearchQuery() ? fetcher.resultCache.findReusable(query, fetcher.clock.elapsedRealtime()) : null;
            result = served != null ? served : fetcher.fetch(query, false, null, null);
            if (served == null && query.isTextSearchQuery()) {
                fetcher.resultCache.add(result);
            }
        } catch (RuntimeException e) {
            done.setException(e);
            return;
        }
        final Stoppable fetch = new Stoppable() {
            @Override
            public void stop() {
                result.cancel();
            }
        };
        if (!handle.addIfOpen(fetch)) {
            if (served == null) {
                result.cancel();
            }
            done.cancel(false);
            return;
        }
        ListenableFuture fetched = result.getFuture();
        fetched.addListener(new Runnable() {
            @Override
            public void run() {
                handle.removeAndMaybeFinish(fetch);
            }
        }, MoreExecutors.directExecutor());
        done.setFuture(fetched);
        this.component.taskRunner().runUiTask(new NamedUiRunnable("Search graph result") {
            @Override
            public void run() {
                SearchGraphBase.this.graphInputs.searchContext.searchState.setResult(query, result);
            }
        });
        if (served == null) {
            this.component.searchResultFetcher().startFetch(result, false);
        }
    }
}
