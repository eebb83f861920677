package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.state.SearchGraphRunner;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

/*  Starts the search graph once the previous graph has shut down, whether
 *  that shutdown succeeded or failed.
 */
class SearchGraphWorker$1 extends NamedUiFutureCallback {
    final SearchGraphWorker worker;
    final Query query;
    final long startTime;

    SearchGraphWorker$1(SearchGraphWorker worker, String name, Query query, long startTime) {
        super(name);
        this.worker = worker;
        this.query = query;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Object verification) {
        launchSearchGraph(this.worker, this.query, this.startTime);
    }

    /**
     * A failed cancel does not block the new search; the new graph starts anyway.
     */
    @Override
    public void onFailure(Throwable throwable) {
        launchSearchGraph(this.worker, this.query, this.startTime);
    }

    public final void launchSearchGraph(SearchGraphWorker worker, Query query, long startTime) {
        Logger2.log("SearchGraphWorker", "Started search with TaskGraph", new Object[0]);
        SearchGraphRunner graphRunner = worker.createSearchGraph(
                query,
                startTime,
                worker.mSearchServiceComponent,
                worker.queryState,
                worker.sessionState,
                worker.intentState,
                worker.suggestionState,
                worker.completionState,
                worker.searchController,
                worker.resultState,
                worker.searchDoneHandler,
                worker.eventBus
        );
        // The runner is stored before execute, so a state change during the run can cancel it
        // through scheduleSpinnerUpdate.
        worker.graphState.runner = graphRunner;
        SearchState searchState = worker.searchController;
        Preconditions.checkState(query.isSearchQuery());
        // If the foreground query is no longer current, graphState moves to SearchState's current
        // query. The graph below still runs for the query passed in.
        if (!searchState.isCurrentQuery(searchState.graphState.foregroundQuery)) {
            searchState.graphState.updateQuery(searchState.currentQuery);
        }

        // The query is passed twice: once as SearchDoneCallback's query for failures, and once as
        // the field that onSearchDone matches.
        SearchGraphWorker$2 searchDoneCallback = new SearchGraphWorker$2(worker, query, query);
        ListenableFuture searchGraphIsFinished = graphRunner.execute();
        worker.taskRunner.addUiCallback(searchGraphIsFinished, searchDoneCallback);
        // Only text searches mark completion, and they do so on success or failure.
        if (query.isTextSearchQuery()) {
            worker.taskRunner.addUiCallback(searchGraphIsFinished, new QueryCompletionCallback(worker, query, worker.completionState));
        }
    }
}
