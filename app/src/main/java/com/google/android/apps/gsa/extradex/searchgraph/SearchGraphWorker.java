/*
 * Service worker that starts, replaces and cancels search graphs as the search state changes.
 * onStateChanged is the entry point. It launches any pending background query at once. For a new
 * foreground search query, it first cancels the running graph through scheduleSpinnerUpdate. Once
 * that cancel settles, LaunchSearchGraphCallback builds a graph with createSearchGraph, stores its
 * runner in SearchGraphState and executes it. The nested callbacks clear the UI waiting flag for a
 * query when the old graph shuts down or the new one finishes, and they record failures for the
 * foreground query.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphComponent;
import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphComponentBuilder;
import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphComponentImpl;
import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphModule;
import com.google.android.apps.gsa.extradex.searchgraph.inputs.GraphInputs;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.CompletionState;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.QueryAndCaEvent;
import com.google.android.apps.gsa.search.core.state.QueryAndKontikiEvent;
import com.google.android.apps.gsa.search.core.state.QueryAndSessionEvent;
import com.google.android.apps.gsa.search.core.state.QueryContext;
import com.google.android.apps.gsa.search.core.state.QueryRequestState;
import com.google.android.apps.gsa.search.core.state.QueryStateSnapshot;
import com.google.android.apps.gsa.search.core.state.SearchContextState;
import com.google.android.apps.gsa.search.core.state.SearchGraph;
import com.google.android.apps.gsa.search.core.state.SearchGraphRunner;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchRequest;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SessionState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope;
import com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScopeKey;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import dagger.internal.Preconditions;

/**
 * Worker that runs the search graph
 */
public class SearchGraphWorker extends ServiceWorker {
    /**
     * Taken from the service component rather than passed in; every callback in this class is
     * registered through its addUiCallback.
     */
    final TaskRunner taskRunner;
    final ActionState queryState;
    private final AudioState playbackStatusSource;
    final SessionState sessionState;
    final KontikiResultState intentState;
    final NativeSrpState suggestionState;
    final CompletionState completionState;
    final SearchState searchController;
    final ServiceState resultState;
    /**
     * Shared search-graph state: onStateChanged and scheduleSpinnerUpdate change its foreground
     * query, cancel flag, background query and error, and LaunchSearchGraphCallback installs the
     * new runner in it.
     */
    final SearchGraphState graphState;
    /**
     * The callbacks clear the per-query waiting flag through setWaitingForQuery(query, false);
     * nothing in this class sets it to true.
     */
    final UiState searchDoneHandler;
    private final WebAppState featureChecker;
    final IntentDispatcher eventBus;
    /**
     * Built once in the constructor and shared by every graph that createSearchGraph builds.
     */
    final SearchGraphComponent graphComponent;
    final SearchServiceComponent mSearchServiceComponent;
    /**
     * Supplies the cancel timeout, config integer 714. createSearchGraph reads its task-graph
     * switch from the service component's flags instead.
     */
    private final GsaConfigFlags configFlags;
    private final SearchGraphOptions graphOptions;

    public SearchGraphWorker(ActionState queryState, AudioState playbackStatusSource, SessionState sessionState, KontikiResultState intentState, NativeSrpState suggestionState, CompletionState completionState, SearchState searchController, SearchGraphState graphState, ServiceState resultState, UiState searchDoneHandler, WebAppState featureChecker, IntentDispatcher eventBus, SearchGraphOptions graphOptions, SearchServiceComponent mSearchServiceComponent, GsaConfigFlags flags) {
        super(25);
        // A null service component fails here with a NullPointerException, before any of the
        // builder checks below.
        this.taskRunner = mSearchServiceComponent.getTaskRunner();
        this.queryState = queryState;
        this.playbackStatusSource = playbackStatusSource;
        this.sessionState = sessionState;
        this.intentState = intentState;
        this.suggestionState = suggestionState;
        this.completionState = completionState;
        this.searchController = searchController;
        this.graphState = graphState;
        this.resultState = resultState;
        this.searchDoneHandler = searchDoneHandler;
        this.featureChecker = featureChecker;
        this.eventBus = eventBus;
        // The component is tied to the graph scope keyed "searchGraphInit" and to that scope's
        // executor. These are separate from the per-query scopes chosen in createSearchGraph.
        GraphScopeKey scopeKey = new GraphScopeKey("searchGraphInit");
        GraphScope queryTaskHandler = mSearchServiceComponent.getGraphScope(scopeKey);
        Executor executor = queryTaskHandler.getExecutor();
        SearchGraphComponentBuilder searchGraphComponentBuilder = new SearchGraphComponentBuilder();
        searchGraphComponentBuilder.searchServiceComponent = Preconditions.checkNotNull(mSearchServiceComponent);
        searchGraphComponentBuilder.graphScope = Preconditions.checkNotNull(queryTaskHandler);
        searchGraphComponentBuilder.executor = Preconditions.checkNotNull(executor);
        // Only the module gets a default; the service component, scope and executor must be
        // supplied, or construction ends with an exception.
        if (searchGraphComponentBuilder.searchGraphModule == null) {
            searchGraphComponentBuilder.searchGraphModule = new SearchGraphModule();
        }
        if (searchGraphComponentBuilder.searchServiceComponent == null) {
            throw new IllegalStateException(String.valueOf(SearchServiceComponent.class.getCanonicalName()).concat(" must be set"));
        } else if (searchGraphComponentBuilder.graphScope == null) {
            throw new IllegalStateException(String.valueOf(GraphScope.class.getCanonicalName()).concat(" must be set"));
        } else if (searchGraphComponentBuilder.executor == null) {
            throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
        } else {
            this.graphComponent = new SearchGraphComponentImpl(searchGraphComponentBuilder);
            this.mSearchServiceComponent = mSearchServiceComponent;
            this.configFlags = flags;
            this.graphOptions = graphOptions;
        }
    }

    public void onStateChanged(StateEvent stateEvent) {
        // Read once up front; every check in this call uses this snapshot of the current query.
        Query currentQuery = this.searchController.currentQuery;
        // The cancel and background-query handling runs only when the event reports a change for
        // mask 65536. The foreground-start logic further down runs on every event.
        if (stateEvent.hasChanged(65536L)) {
            if (this.graphState.matchesForeground(currentQuery) && currentQuery.isSearchQuery()) {
                boolean shouldCancel = false;
                // The flag is consumed before acting, so one cancel request triggers one shutdown,
                // however many events follow.
                if (this.graphState.shouldCancel) {
                    this.graphState.shouldCancel = false;
                    shouldCancel = true;
                }
                if (shouldCancel) {
                    // Cancels the running graph without starting a new one; foregroundQuery is
                    // left unchanged.
                    scheduleSpinnerUpdate();
                }
            }
            Query backgroundQueryCopy = null;
            // Taking and clearing the pending background query means each one is launched only
            // once.
            if (this.graphState.backgroundQuery != null) {
                backgroundQueryCopy = this.graphState.backgroundQuery;
                this.graphState.backgroundQuery = null;
            }
            if (backgroundQueryCopy != null) {
                Logger2.log("SearchGraphWorker", "Started background search with TaskGraph", new Object[0]);
                // Background searches get start time 0 and skip the spinner and foreground
                // bookkeeping. The future returned by execute is dropped, so their failures are
                // not recorded here.
                createSearchGraph(backgroundQueryCopy, 0, this.mSearchServiceComponent, this.queryState, this.sessionState, this.intentState, this.suggestionState, this.completionState, this.searchController, this.resultState, this.searchDoneHandler, this.eventBus).execute();
            }
        }
        // A non-search query resets the foreground to Query.EMPTY, and nothing else is started for
        // this event.
        if (!currentQuery.isSearchQuery()) {
            this.graphState.foregroundQuery = Query.EMPTY;
            return;
        }
        SearchGraphState searchGraphState = this.graphState;
        boolean newForegroundSearch = !searchGraphState.matchesForeground(currentQuery) && currentQuery.isSearchQuery();
        // Starting also needs canStartSearch from the SearchState behind graphState's provider. If
        // that is false, foregroundQuery is not updated, so a later event re-checks and can still
        // start this query.
        boolean canStart = ((SearchState) searchGraphState.stateProvider.get()).canStartSearch();
        if (newForegroundSearch && canStart) {
            // Cancellation is scheduled before foregroundQuery changes, so the shutdown callback
            // clears the waiting flag of the previous foreground query, not this one.
            ListenableFuture setSpinnerStateFromTaskGraph = scheduleSpinnerUpdate();
            // Setting the foreground now, before the graph exists, makes later events for the same
            // query fail newForegroundSearch, so the query is launched only once.
            this.graphState.foregroundQuery = currentQuery;
            if (this.featureChecker.isPreloadReady()) {
                EventLogger.logEvent(328);
            }
            long startTime = this.searchController.getStartTime(currentQuery);
            // The new graph is built only after the old runner's cancel future settles, on success
            // and failure alike. Example: query A is running and B becomes current. A's runner is
            // cancelled and A's waiting flag is cleared. Then B's graph starts with B's recorded
            // start time.
            this.taskRunner.addUiCallback(setSpinnerStateFromTaskGraph, new LaunchSearchGraphCallback(this, "runSearchGraph callback", currentQuery, startTime));
        }
    }

    /**
     * Cancels the graph stored in SearchGraphState, if any, after clearing the stored error. The
     * cancel future is wrapped by FutureUtils.withTimeout using config integer 714. With no
     * runner, the finished ImmediateVoid.DONE_FUTURE is used, so the callbacks still run. The
     * runner field is left in place; launchSearchGraph later replaces it.
     */
    private final ListenableFuture scheduleSpinnerUpdate() {
        // Captured on entry, so the shutdown callback targets the query that was in the foreground
        // when cancellation began.
        Query foreground = this.graphState.foregroundQuery;
        SearchGraphState searchGraphState = this.graphState;
        searchGraphState.error = null;
        ListenableFuture future = FutureUtils.withTimeout(searchGraphState.runner != null ? searchGraphState.runner.cancel() : ImmediateVoid.DONE_FUTURE, this.configFlags.getInteger(714), this.taskRunner);
        this.taskRunner.addUiCallback(future, new GraphShutdownCallback(this, "setSpinnerStateFromTaskGraph callback", foreground));
        return future;
    }

    /**
     * Builds, but does not execute, a SearchGraphRunner for one search query; callers call execute
     * themselves. State objects arrive as parameters, while playback status, the graph component
     * and the options come from this worker's fields. Throws IllegalStateException for a
     * non-search query.
     */
    final SearchGraphRunner createSearchGraph(Query query, long startTime, SearchServiceComponent serviceComponent, ActionState queryState, SessionState sessionState, KontikiResultState sourcesState, NativeSrpState srpState, CompletionState completionState, SearchState searchState, ServiceState resultState, UiState uiState, IntentDispatcher intentDispatcher) {
        Logger2.log("SearchGraphWorker", "Starting search graph", new Object[0]);
        com.google.common.base.Preconditions.checkState(query.isSearchQuery());
        PlaybackStatus playbackStatus = this.playbackStatusSource.getPlaybackStatus();
        SearchGraphOptions searchGraphOptions = this.graphOptions;
        SearchGraphComponent component = this.graphComponent;
        // Shareable KE queries get the "shareableKeSearch" scope. Every other query uses
        // "textSearch", including ones that end up with the card graph or the task graph.
        GraphScope concurrentExecutor = serviceComponent.getGraphScope(query.isShareableKeSearchQuery() ? new GraphScopeKey("shareableKeSearch") : new GraphScopeKey("textSearch"));
        Executor executor = concurrentExecutor.getExecutor();
        // startTime is whatever the caller passes: the recorded start time for foreground
        // searches, 0 for background ones.
        SearchRequest searchRequest = new SearchRequest(query, startTime, playbackStatus, intentDispatcher);
        // Each state object is paired with the query in its own wrapper. The same GraphInputs go
        // to whichever graph is built below.
        GraphInputs graphInputs = new GraphInputs(query, srpState, resultState, new QueryStateSnapshot(query, uiState), new QueryContext(query, queryState, searchState), new QueryRequestState(query, searchState), new SearchContextState(searchState), new QueryAndKontikiEvent(query, sourcesState), new QueryAndCaEvent(query, completionState), new QueryAndSessionEvent(query, sessionState));
        // The task-graph path is tested first and returns early. When boolean flag 992 is on, a
        // task-graph query never reaches the query-type branches, even if it is also a text or
        // shareable KE query.
        if (serviceComponent.gsaConfigFlags().getBoolean(992) && query.isTaskGraphQuery()) {
            TaskGraph taskGraph = new TaskGraph();
            taskGraph.searchGraphComponent = Preconditions.checkNotNull(component);
            taskGraph.graphScope = Preconditions.checkNotNull(concurrentExecutor);
            taskGraph.graphInputs = Preconditions.checkNotNull(graphInputs);
            taskGraph.searchRequest = Preconditions.checkNotNull(searchRequest);
            taskGraph.executor = Preconditions.checkNotNull(executor);
            // As in the other builders, only the module gets a default; every other input must
            // already be set.
            if (taskGraph.taskGraphModule == null) {
                taskGraph.taskGraphModule = new TaskGraphModule();
            }
            if (taskGraph.searchRequest == null) {
                throw new IllegalStateException(String.valueOf(SearchRequest.class.getCanonicalName()).concat(" must be set"));
            } else if (taskGraph.graphInputs == null) {
                throw new IllegalStateException(String.valueOf(GraphInputs.class.getCanonicalName()).concat(" must be set"));
            } else if (taskGraph.searchGraphComponent == null) {
                throw new IllegalStateException(String.valueOf(SearchGraphComponent.class.getCanonicalName()).concat(" must be set"));
            } else if (taskGraph.graphScope == null) {
                throw new IllegalStateException(String.valueOf(GraphScope.class.getCanonicalName()).concat(" must be set"));
            } else if (taskGraph.executor == null) {
                throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
            } else {
                // The task graph is wrapped in TaskGraphComponent and handed to SearchGraphRunner
                // with the same scope handle and query as the other paths.
                return new SearchGraphRunner(new TaskGraphComponent(taskGraph), concurrentExecutor.getHandle(), query);
            }
        }
        SearchGraph searchGraph;
        // Branch order decides the graph. Shareable KE is tested before text search, and anything
        // else falls through to the card graph. Example: a text search query that is not shareable
        // KE gets WebAnswersGraph in the "textSearch" scope.
        if (query.isShareableKeSearchQuery()) {
            ShareableKeGraphBuilder shareableKeSearchGraph = new ShareableKeGraphBuilder();
            shareableKeSearchGraph.searchGraphComponent = Preconditions.checkNotNull(component);
            shareableKeSearchGraph.graphScope = Preconditions.checkNotNull(concurrentExecutor);
            shareableKeSearchGraph.graphInputs = Preconditions.checkNotNull(graphInputs);
            shareableKeSearchGraph.searchRequest = Preconditions.checkNotNull(searchRequest);
            shareableKeSearchGraph.executor = Preconditions.checkNotNull(executor);
            if (shareableKeSearchGraph.shareableKeGraphModule == null) {
                shareableKeSearchGraph.shareableKeGraphModule = new ShareableKeGraphModule();
            }
            if (shareableKeSearchGraph.searchRequest == null) {
                throw new IllegalStateException(String.valueOf(SearchRequest.class.getCanonicalName()).concat(" must be set"));
            } else if (shareableKeSearchGraph.graphInputs == null) {
                throw new IllegalStateException(String.valueOf(GraphInputs.class.getCanonicalName()).concat(" must be set"));
            } else if (shareableKeSearchGraph.searchGraphComponent == null) {
                throw new IllegalStateException(String.valueOf(SearchGraphComponent.class.getCanonicalName()).concat(" must be set"));
            } else if (shareableKeSearchGraph.graphScope == null) {
                throw new IllegalStateException(String.valueOf(GraphScope.class.getCanonicalName()).concat(" must be set"));
            } else if (shareableKeSearchGraph.executor == null) {
                throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
            } else {
                searchGraph = new ShareableKeGraph(shareableKeSearchGraph);
            }
        } else if (query.isTextSearchQuery()) {
            WebAnswersGraphBuilder webAnswersSearchGraph = new WebAnswersGraphBuilder();
            webAnswersSearchGraph.searchGraphComponent = Preconditions.checkNotNull(component);
            webAnswersSearchGraph.graphScope = Preconditions.checkNotNull(concurrentExecutor);
            webAnswersSearchGraph.graphInputs = Preconditions.checkNotNull(graphInputs);
            webAnswersSearchGraph.searchRequest = Preconditions.checkNotNull(searchRequest);
            webAnswersSearchGraph.executor = Preconditions.checkNotNull(executor);
            // This builder's default is a RootComponents2 rather than a graph module.
            if (webAnswersSearchGraph.rootComponents == null) {
                webAnswersSearchGraph.rootComponents = new RootComponents2();
            }
            if (webAnswersSearchGraph.graphInputs == null) {
                throw new IllegalStateException(String.valueOf(GraphInputs.class.getCanonicalName()).concat(" must be set"));
            } else if (webAnswersSearchGraph.searchRequest == null) {
                throw new IllegalStateException(String.valueOf(SearchRequest.class.getCanonicalName()).concat(" must be set"));
            } else if (webAnswersSearchGraph.searchGraphComponent == null) {
                throw new IllegalStateException(String.valueOf(SearchGraphComponent.class.getCanonicalName()).concat(" must be set"));
            } else if (webAnswersSearchGraph.graphScope == null) {
                throw new IllegalStateException(String.valueOf(GraphScope.class.getCanonicalName()).concat(" must be set"));
            } else if (webAnswersSearchGraph.executor == null) {
                throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
            } else {
                searchGraph = new WebAnswersGraph(webAnswersSearchGraph);
            }
        } else {
            // Fallback path for search queries that are neither shareable KE nor text; its graph
            // is a CorpusConfig built from CardOptions.
            CardOptions cardOptions = new CardOptions();
            cardOptions.searchGraphComponent = Preconditions.checkNotNull(component);
            cardOptions.graphScope = Preconditions.checkNotNull(concurrentExecutor);
            cardOptions.graphInputs = Preconditions.checkNotNull(graphInputs);
            cardOptions.searchRequest = Preconditions.checkNotNull(searchRequest);
            cardOptions.executor = Preconditions.checkNotNull(executor);
            if (cardOptions.cardGraphModule == null) {
                cardOptions.cardGraphModule = new CardGraphModule();
            }
            if (cardOptions.searchRequest == null) {
                throw new IllegalStateException(String.valueOf(SearchRequest.class.getCanonicalName()).concat(" must be set"));
            } else if (cardOptions.graphInputs == null) {
                throw new IllegalStateException(String.valueOf(GraphInputs.class.getCanonicalName()).concat(" must be set"));
            } else if (cardOptions.searchGraphComponent == null) {
                throw new IllegalStateException(String.valueOf(SearchGraphComponent.class.getCanonicalName()).concat(" must be set"));
            } else if (cardOptions.graphScope == null) {
                throw new IllegalStateException(String.valueOf(GraphScope.class.getCanonicalName()).concat(" must be set"));
            } else if (cardOptions.executor == null) {
                throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
            } else {
                searchGraph = new CorpusConfig(cardOptions);
            }
        }
        // The runner carries the handle of the same scope whose executor the graph was given.
        return new SearchGraphRunner(searchGraph, concurrentExecutor.getHandle(), query);
    }

    /*  Starts the search graph once the previous graph has shut down, whether
     *  that shutdown succeeded or failed.
     */
    static class LaunchSearchGraphCallback extends NamedUiFutureCallback {
        final SearchGraphWorker worker;
        final Query query;
        final long startTime;

        LaunchSearchGraphCallback(SearchGraphWorker worker, String name, Query query, long startTime) {
            super(name);
            this.worker = worker;
            this.query = query;
            this.startTime = startTime;
        }

        @Override
        public void onSuccess(Object verification) {
            launchSearchGraph(this.worker, this.query, this.startTime);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failed cancel still launches the new graph; GraphShutdownCallback logs that
            // failure separately.
            launchSearchGraph(this.worker, this.query, this.startTime);
        }

        /**
         * Builds the runner for the query, publishes it in SearchGraphState and syncs the stored
         * foreground with SearchState. Then it executes the runner and attaches the completion
         * callbacks.
         */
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
            // Stored before execute so that a later scheduleSpinnerUpdate can cancel this run.
            // This overwrites the previous runner, which has already been asked to cancel.
            worker.graphState.runner = graphRunner;
            SearchState searchState = worker.searchController;
            com.google.common.base.Preconditions.checkState(query.isSearchQuery());
            // SearchState's current query may have moved on while the old graph was shutting down.
            // If the stored foreground is no longer current, updateQuery gets SearchState's
            // current query, which can differ from the query being launched.
            if (!searchState.isCurrentQuery(searchState.graphState.foregroundQuery)) {
                searchState.graphState.updateQuery(searchState.currentQuery);
            }

            // Both query arguments are the same query, so the base class's failure path and this
            // subclass's success path check the same query.
            ForegroundSearchDoneCallback searchDoneCallback = new ForegroundSearchDoneCallback(worker, query, query);
            ListenableFuture searchGraphIsFinished = graphRunner.execute();
            worker.taskRunner.addUiCallback(searchGraphIsFinished, searchDoneCallback);
            // Only text search queries are marked completed in CompletionState once the graph
            // settles, whether it succeeds or fails.
            if (query.isTextSearchQuery()) {
                worker.taskRunner.addUiCallback(searchGraphIsFinished, new QueryCompletionCallback(worker, query, worker.completionState));
            }
        }
    }

    /**
     * Foreground variant of SearchDoneCallback: on success it clears the waiting flag, but only
     * while its query is still the foreground one; failures go through the inherited onFailure. It
     * keeps its own worker and query fields next to the base class's copies.
     */
    static class ForegroundSearchDoneCallback extends SearchDoneCallback {
        final SearchGraphWorker worker;
        final Query query;

        ForegroundSearchDoneCallback(SearchGraphWorker worker, Query doneQuery, Query query) {
            super(worker, doneQuery);
            this.worker = worker;
            this.query = query;
        }

        @Override
        public void onSuccess(Object verification) {
            onSearchDone();
        }

        @Override
        public final void onSearchDone() {
            // A graph that finishes after a newer query has taken the foreground leaves that
            // query's waiting flag alone.
            if (this.worker.graphState.matchesForeground(this.query)) {
                this.worker.searchDoneHandler.setWaitingForQuery(this.query, false);
            }
        }
    }

    /**
     * Callback which clears the waiting state for a query once the previous search graph has shut down.
     */
    static class GraphShutdownCallback extends NamedUiFutureCallback {
        final SearchGraphWorker worker;
        final Query query;

        GraphShutdownCallback(SearchGraphWorker searchGraphWorker, String name, Query query) {
            super(name);
            this.worker = searchGraphWorker;
            this.query = query;
        }

        @Override
        public void onSuccess(Object result) {
            // Unlike ForegroundSearchDoneCallback, there is no foreground check. The query
            // captured at cancel time is cleared even if a newer one is now in the foreground.
            worker.searchDoneHandler.setWaitingForQuery(query, false);
        }

        @Override
        public void onFailure(Throwable error) {
            // The builder capacity only sizes the buffer; the message is the fixed prefix followed
            // by String.valueOf(error). After logging, a shutdown failure is handled exactly like
            // success.
            Logger2.e("SearchGraphWorker",
                    new StringBuilder(74 + String.valueOf(error).length()).append("Search graph didn't shut down correctly; continuing anyway. Error thrown: ").append(error).toString(),
                    new Object[0]
            );
            worker.searchDoneHandler.setWaitingForQuery(query, false);
        }
    }
}
