package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The query state: the query being edited, the one committed to the search server, the worker
 * that is to serve it ("textsearch", "voicesearch" or "soundsearch"), and the result or error
 * that it brought. Its event flag is 1.
 */
public class SearchState extends State implements CompletionState {
    private static final String KEY_QUERY = "search_state:query";
    private static final String KEY_COMMITTED = "search_state:committed";
    private static final String KEY_TIMEOUT = "search_state:timeout";

    public final Lazy actionStateProvider;
    public final Lazy pumpkinStateProvider;
    public final Lazy serviceStateProvider;
    public final Lazy renderStateProvider;
    public final Lazy hotwordController;
    public final Lazy discreetVoiceState;
    public final GsaConfigFlags configFlags;
    private final FileStore fileStore;

    /** The current query; {@link #currentQuery} always holds the same value. */
    public Query query = Query.EMPTY;
    public Query currentQuery = Query.EMPTY;
    public Query committedQuery = Query.EMPTY;
    /** The query as the user typed it, before any correction. */
    public Query inputQuery = Query.EMPTY;
    /** The committed query that no worker has taken yet. */
    public Query pendingQuery;
    public Query previousQuery;
    public final ArrayDeque<Query> queryHistory = new ArrayDeque<>();
    public int queryVersion;
    public Bundle queryOptions = new Bundle();
    public long sourceId;
    public Bundle assistBundle;

    public final Set<Query> cancelledQueries = new HashSet<>();
    public final List<Bundle> committedBundles = new ArrayList<>();
    public final List<Bundle> queryStateBundles = new ArrayList<>();
    public Bundle savedState;

    public FetchResult lastResult;
    /** The search request over lastResult, which the results WebView renders. */
    public com.google.android.apps.gsa.search.core.http.SearchRequest searchResult;
    /** The Kontiki result of the current search; null where none is loaded. */
    public KontikiResultSource resultSource;
    public FetchResult pendingResponse;
    public final ResultState resultState = new ResultState();
    public final ActionDataCache actionDataCache = new ActionDataCache();
    public final ResultCache resultCache = new ResultCache();
    public final Suggestions suggestions = new Suggestions();
    public final RequestStatus requestStatus = new RequestStatus();
    public SearchGraphState graphState;
    public ActionData actionData;
    public float confidence;
    public Object overlay;
    public NativeResults nativeResults;
    public int[] sectionOffsets;
    public String jsCallback;
    public Object cardSource;
    public Object recognitionResult;

    public boolean adClicked;
    public boolean awaitingResults;
    public boolean nativeResultsHidden;
    public boolean hasPendingAction;
    public boolean queryDispatched;
    public boolean reloadRequested;
    public boolean resetRequired;
    public boolean dimensionsKnown;
    private boolean userEdited;
    private boolean started;
    private boolean finished;
    private boolean stopRequested;
    private boolean retrying;
    private boolean transcript;
    private boolean finalTranscript;
    private boolean followOn;
    private boolean searchDomainActive;
    private boolean keyboardFocus;
    private Query originalQuery;
    public Query routeLostQuery;
    /** A committed query waits for its worker; cancelPendingRequest drops it. */
    public boolean hasPendingRequest;
    /** Whether a change of the search settings reruns the committed query: only a typed one. */
    public boolean resetOnSettingsChange;
    /** Set once a client has attached: the search controller starts the core after that. */
    private boolean clientAttached;
    /** Set once the core's startup steps have run. */
    public boolean coreInitialized;
    private SearchError error;
    private SearchError lastError;
    private final Map<Long, Long> startTimes = new HashMap<>();
    private final Map<String, Long> prefetchedResultIds = new HashMap<>();
    private final Set<Long> networkTtsCommits = new HashSet<>();

    public SearchState(Lazy stateBus, Lazy actionStateProvider, Lazy pumpkinStateProvider, Lazy serviceStateProvider, Lazy renderStateProvider, Lazy hotwordController, Lazy discreetVoiceState, Lazy p7, Lazy p8, Lazy p9, Lazy p10, Lazy p11, Lazy p12, Lazy p13, Lazy p14, Lazy p15, Lazy p16, Lazy p17, Lazy p18, Lazy p19, FileStore fileStore, Lazy p20, GsaConfigFlags configFlags, Object searchStats) {
        super(stateBus, 1L);
        this.actionStateProvider = actionStateProvider;
        this.pumpkinStateProvider = pumpkinStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.renderStateProvider = renderStateProvider;
        this.hotwordController = hotwordController;
        this.discreetVoiceState = discreetVoiceState;
        this.fileStore = fileStore;
        this.configFlags = configFlags;
    }

    /** The worker that serves a committed query. */
    static String workerFor(Query query) {
        if (query.isSoundSearch()) {
            return "soundsearch";
        }
        return query.isVoiceSearch() ? "voicesearch" : "textsearch";
    }

    // --- the query being edited ---

    private boolean setQueryInternal(Query newQuery) {
        if (newQuery == null || newQuery == this.query) {
            return false;
        }
        this.query = newQuery;
        this.currentQuery = newQuery;
        this.queryVersion++;
        return true;
    }

    public final void setQuery(Query newQuery) {
        if (setQueryInternal(newQuery)) {
            notifyChanged();
        }
    }

    public final void updateQuery(Query newQuery) {
        setQuery(newQuery);
    }

    /** Goes back to the previous query, or, with {@code keep}, leaves the history as it is. */
    public final void popQuery(boolean keep) {
        if (this.queryHistory.size() < 2) {
            return;
        }
        if (keep) {
            Iterator<Query> it = this.queryHistory.iterator();
            it.next();
            setQuery(it.next());
        } else {
            this.queryHistory.pop();
            setQuery(this.queryHistory.peek());
        }
    }

    public final void replaceQuery(Query oldQuery, Query newQuery) {
        if (isCurrentQuery(oldQuery)) {
            setQuery(newQuery);
        }
    }

    public final void onQueryChanged(Query newQuery) {
        this.inputQuery = newQuery;
        setQuery(newQuery);
    }

    public final void markUserEdited() {
        if (!this.userEdited) {
            this.userEdited = true;
            notifyChanged();
        }
    }

    public final boolean canUpdateQuery(Query newQuery) {
        return newQuery != null && !isCancelled(newQuery) && (isCurrentQuery(newQuery) || isCurrentCommit(newQuery));
    }

    // --- committing ---

    /** Commits the query to the search server and leaves it for its worker to take. */
    public final void commitQuery(Query newQuery) {
        Query commit = newQuery.isCommitted() ? newQuery : newQuery.asCommit();
        // The history holds the searches, the current one on top; the same text again is no new one.
        if (!commit.isEmptyQuery() && (this.queryHistory.isEmpty() || !TextUtils.equals(this.queryHistory.peek().getQueryChars(), commit.getQueryChars()))) {
            this.queryHistory.push(commit);
        }
        this.previousQuery = this.committedQuery;
        this.committedQuery = commit;
        this.inputQuery = commit;
        setQueryInternal(commit);
        this.pendingQuery = commit;
        this.started = false;
        this.finished = false;
        this.stopRequested = false;
        this.retrying = false;
        this.queryDispatched = false;
        this.transcript = false;
        this.finalTranscript = false;
        this.error = null;
        this.lastError = null;
        this.pendingResponse = null;
        this.awaitingResults = false;
        this.resultState.reset(commit);
        this.followOn = commit.isFollowOn();
        this.hasPendingRequest = true;
        this.keyboardFocus = false;
        this.resetOnSettingsChange = !commit.isVoiceSearch() && !commit.isSoundSearch() && !commit.queryString.isEmpty();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_QUERY, commit);
        this.committedBundles.add(bundle);
        notifyChanged();
    }

    public final void commit(Query newQuery) {
        commitQuery(newQuery);
    }

    public final void submit(Query newQuery) {
        commitQuery(newQuery);
    }

    public final void onQueryCommitted(Query newQuery) {
        commitQuery(newQuery);
    }

    public final void dispatchQuery(Query newQuery) {
        commitQuery(newQuery);
    }

    /** Commits the query once more, as a retry of the last attempt. */
    public final void resubmit(Query newQuery) {
        commitQuery(newQuery.toBuilder().clearCommit().build());
        this.retrying = true;
    }

    public final void setCommittedQuery(Query newQuery) {
        this.committedQuery = newQuery;
    }

    /** Records the assist event that starts the next query: its source, flags and extras. */
    public final void dispatchEvent(long source, long flags, String packageName, int reason, Bundle extras) {
        this.sourceId = source;
        this.assistBundle = extras;
        this.resetRequired = (flags & 1L) != 0;
        notifyChanged();
    }

    public final void reportEvent(long source, long flags, String packageName, int reason, Bundle extras) {
        dispatchEvent(source, flags, packageName, reason, extras);
    }

    public final void setAssistState(long source, long flags, String packageName, int reason, Bundle extras) {
        dispatchEvent(source, flags, packageName, reason, extras);
    }

    // --- the worker that serves the query ---

    public final Query getPendingQuery(String worker) {
        if (this.pendingQuery == null || isCancelled(this.pendingQuery) || !workerFor(this.pendingQuery).equals(worker)) {
            return null;
        }
        return this.pendingQuery;
    }

    public final Query takeQuery(String worker) {
        Query taken = getPendingQuery(worker);
        if (taken != null) {
            startQuery(taken);
        }
        return taken;
    }

    public final void startQuery(Query started) {
        // A query that is not the current commit is committed, for its worker to take and start.
        if (!isCurrentCommit(started)) {
            commitQuery(started);
            return;
        }
        if (this.pendingQuery != null && this.pendingQuery.getCommitId() == started.getCommitId()) {
            this.pendingQuery = null;
        }
        this.started = true;
        this.hasPendingRequest = false;
        this.startTimes.put(started.getCommitId(), SystemClock.elapsedRealtime());
        notifyChanged();
    }

    public final long getStartTime(Query started) {
        Long time = this.startTimes.get(started.getCommitId());
        return time != null ? time : 0L;
    }

    public final boolean hasQuery() {
        return this.pendingQuery != null;
    }

    public final boolean hasPendingQuery() {
        return this.pendingQuery != null && !isCancelled(this.pendingQuery);
    }

    public final boolean hasPendingCommit() {
        return hasPendingQuery();
    }

    public final boolean isSearchPending() {
        return hasPendingQuery();
    }

    public final boolean canStart() {
        return hasPendingQuery() && !this.stopRequested;
    }

    public final boolean canStartSearch() {
        return isQueryCommitted() && !this.finished && !this.stopRequested && !isCancelled(this.committedQuery);
    }

    public final void finishQuery(Query done) {
        finishQuery(done, false);
    }

    /** Marks the committed query as served; with {@code complete}, its result is final. */
    public final void finishQuery(Query done, boolean complete) {
        if (!isCurrentCommit(done)) {
            return;
        }
        if (this.pendingQuery != null && this.pendingQuery.getCommitId() == done.getCommitId()) {
            this.pendingQuery = null;
        }
        this.finished = true;
        this.resultState.complete = complete;
        notifyChanged();
    }

    /** A finished text search: the committed query is served and its result is final. */
    @Override
    public final void markQueryCompleted(Query done) {
        finishQuery(done, true);
    }

    public final void cancelQuery() {
        if (this.committedQuery != Query.EMPTY) {
            this.cancelledQueries.add(this.committedQuery);
        }
        this.pendingQuery = null;
        this.hasPendingRequest = false;
        this.stopRequested = true;
        notifyChanged();
    }

    /** Drops the committed query that no worker has taken yet. */
    public final void cancelPendingRequest() {
        if (this.pendingQuery != null) {
            this.cancelledQueries.add(this.pendingQuery);
            this.pendingQuery = null;
        }
        this.hasPendingRequest = false;
        notifyChanged();
    }

    /** Stops the committed query for the event that it records (see dispatchEvent). */
    public final void stopQuery(long source, long flags, String packageName, int reason, Bundle extras) {
        this.sourceId = source;
        this.assistBundle = extras;
        cancelQuery();
    }

    /**
     * A client attached: its saved state is restored unless it resumes the session that the
     * service kept, and the query it brings becomes the current one.
     */
    public final void attachClient(long clientId, Query initialQuery, Bundle savedState, int launchOptions, boolean resumed) {
        this.clientAttached = true;
        // A client that brings no session's state starts a search of its own, past the last error.
        if (savedState == null) {
            this.lastError = null;
        }
        if (savedState != null && !resumed) {
            restoreQueryStateFrom(savedState, launchOptions);
        }
        if (initialQuery != null) {
            setQueryInternal(initialQuery);
        }
        notifyChanged();
    }

    /** Ready once a client has attached. */
    public final boolean isReady() {
        return this.clientAttached;
    }

    /** The core's startup steps have run: the state changes so the workers look again. */
    public final void onCoreInitialized() {
        this.coreInitialized = true;
        notifyChanged();
    }

    /** Drops the results and the error of the last query. */
    public final void clearResults() {
        this.lastResult = null;
        this.pendingResponse = null;
        this.awaitingResults = false;
        this.error = null;
    }

    public final void stopSearch() {
        if (!this.stopRequested) {
            this.stopRequested = true;
            notifyChanged();
        }
    }

    public final boolean isCancelled(Query q) {
        if (q == null) {
            return false;
        }
        for (Query cancelled : this.cancelledQueries) {
            if (cancelled.getCommitId() == q.getCommitId()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isStopRequested() {
        return this.stopRequested;
    }

    public final boolean isStopRequested(Query q) {
        return this.stopRequested && isCurrentCommit(q);
    }

    public final boolean isRetrying() {
        return this.retrying;
    }

    public final boolean isFollowOnEnabled() {
        return this.followOn;
    }

    public final void endConversation() {
        this.followOn = false;
        this.previousQuery = null;
        notifyChanged();
    }

    public final void resetConversation() {
        this.followOn = false;
        this.previousQuery = null;
        this.cancelledQueries.clear();
        this.retrying = false;
        notifyChanged();
    }

    // --- comparing queries ---

    public final boolean isCurrent(Query q) {
        return q != null && q.id == this.query.id;
    }

    public final boolean isCurrentQuery(Query q) {
        return isCurrent(q);
    }

    public final boolean matches(Query q) {
        return isCurrent(q);
    }

    public final boolean isCurrentCommit(Query q) {
        return q != null && q.getCommitId() != 0 && q.getCommitId() == this.committedQuery.getCommitId();
    }

    public final boolean isQueryCommitted() {
        return isCurrentCommit(this.query);
    }

    public final boolean isQueryCommitted(Query q) {
        return q != null && q.isCommitted() && isCurrentCommit(q);
    }

    public final boolean isQueryHandled(Query q) {
        return isCurrentCommit(q) && (this.finished || this.error != null || this.lastResult != null);
    }

    public final boolean isAllowedFor(Query q) {
        return !isCancelled(q);
    }

    // --- the search in progress ---

    public final boolean isStarted() {
        return this.started;
    }

    public final boolean isSearchActive() {
        return isQueryCommitted() && !this.finished && !isCancelled(this.committedQuery);
    }

    public final boolean isActiveSearch() {
        return isSearchActive();
    }

    public final boolean isActive(Query q) {
        return isCurrentCommit(q) && isSearchActive();
    }

    /** A search is in progress, or a query is being typed (not committed yet). */
    public final boolean isQueryActive() {
        return isSearchActive() || (!isQueryCommitted() && !this.query.isEmptyQuery());
    }

    public final boolean hasActiveSession() {
        return isSearchActive() || this.followOn;
    }

    public final boolean isIdle() {
        return !isSearchActive() && !hasPendingQuery();
    }

    public final boolean isListening() {
        return this.started && !this.finished && !this.finalTranscript && this.committedQuery.isVoiceSearch();
    }

    public final boolean isEditable() {
        return !isListening();
    }

    public final boolean isTextEntryAllowed() {
        return !isListening() && !this.stopRequested;
    }

    /** True while the user edits the query: it is neither committed nor being spoken. */
    public final boolean isEditing() {
        return !isQueryCommitted() && !isListening();
    }

    public final boolean shouldFocusQuery() {
        return this.keyboardFocus || (this.userEdited && !isQueryCommitted());
    }

    public final boolean hasKeyboardFocus() {
        return this.keyboardFocus;
    }

    public final boolean allowsKontiki() {
        return isQueryCommitted() && !this.query.isVoiceSearch();
    }

    public final boolean needsWebView() {
        return isQueryCommitted() && !this.nativeResultsHidden;
    }

    public final boolean shouldTrackQuery(Query q) {
        return isCurrentCommit(q) && !isCancelled(q);
    }

    // --- speech recognition ---

    public final void onVoiceSearchStarted(Query q) {
        if (isCurrentCommit(q)) {
            this.started = true;
            this.transcript = false;
            this.finalTranscript = false;
            notifyChanged();
        }
    }

    public final void onRecognizerReady() {
        notifyChanged();
    }

    public final void onQueryRecognized(Query recognized, ObservableUiTask task) {
        this.transcript = true;
        setQueryInternal(recognized);
        notifyChanged();
    }

    public final void finishRecognition(Query q, Object result) {
        this.recognitionResult = result;
        if (isCurrentCommit(q)) {
            this.finalTranscript = true;
            notifyChanged();
        }
    }

    public final boolean hasTranscript() {
        return this.transcript;
    }

    public final boolean isFinal() {
        return this.finalTranscript;
    }

    public final boolean isEndpointed() {
        return this.finalTranscript && !this.finished;
    }

    public final void setInProgress(boolean inProgress) {
        this.awaitingResults = inProgress;
        notifyChanged();
    }

    // --- results and errors ---

    /** Action data that a worker made of the committed query q, such as the song a sound search heard. */
    public final void setActionData(Query q, ActionData data) {
        if (isCurrentCommit(q)) {
            this.actionData = data;
            this.actionDataCache.put(q, data);
            notifyChanged();
        }
    }

    public final void setResult(Query q, FetchResult result) {
        if (!isCurrentCommit(q)) {
            return;
        }
        // The query is served: the worker that reads it as pending (textsearch) no longer sees it.
        if (this.pendingQuery != null && this.pendingQuery.getCommitId() == q.getCommitId()) {
            this.pendingQuery = null;
        }
        this.lastResult = result;
        this.searchResult = new com.google.android.apps.gsa.search.core.http.SearchRequest(result);
        this.pendingResponse = result;
        this.awaitingResults = true;
        this.error = null;
        this.resultState.reset(q);
        if (q.isPrefetch()) {
            this.prefetchedResultIds.put(q.queryString, result.getId());
        }
        notifyChanged();
    }

    public final long getPrefetchedResultId(Query q) {
        Long id = this.prefetchedResultIds.remove(q.queryString);
        return id != null ? id : 0L;
    }

    public final FetchResult getResult() {
        return this.lastResult;
    }

    /** What the last result's response said of the request (its suggest extensions), or null. */
    public final com.google.android.apps.gsa.search.core.http.SearchResponse getLastResponse() {
        return this.lastResult != null ? this.lastResult.getRequestMetadata() : null;
    }

    public final FetchResult getPendingResponse() {
        return this.pendingResponse != null && !this.pendingResponse.isDone() ? this.pendingResponse : null;
    }

    public final FetchResult getCompletedResult() {
        return this.lastResult != null && this.lastResult.isDone() ? this.lastResult : null;
    }

    public final ListenableFuture getStatusFuture() {
        return this.lastResult != null ? this.lastResult.getFuture() : null;
    }

    public final boolean hasPendingResult() {
        return this.lastResult != null && !this.lastResult.isDone();
    }

    public final boolean isResultsLoading() {
        return this.awaitingResults && hasPendingResult();
    }

    public final boolean isResponseReady() {
        return this.lastResult != null && this.lastResult.isReady();
    }

    public final boolean hasResultsFor(Query q) {
        return this.lastResult != null && isCurrentCommit(q) && this.lastResult.hasAnyResults();
    }

    public final boolean isNetworkRequestDone() {
        return this.error != null || (this.lastResult != null && this.lastResult.isDone());
    }

    public final void onResultsLoadStarted() {
        this.awaitingResults = true;
        notifyChanged();
    }

    /** Back leaves the current search for the one before it, which is searched again. */
    public final boolean onBackPressed() {
        if (this.queryHistory.size() < 2) {
            return false;
        }
        this.queryHistory.pop();
        commitQuery(this.queryHistory.peek().withNewCommit());
        return true;
    }

    /** A closed results window leaves the committed query with nothing to show. */
    public final boolean onWindowClosed() {
        if (this.lastResult == null && !this.awaitingResults) {
            return false;
        }
        this.awaitingResults = false;
        this.reloadRequested = true;
        return true;
    }

    public final void setError(SearchError newError) {
        this.error = newError;
        this.lastError = newError;
        this.awaitingResults = false;
        notifyChanged();
    }

    public final void setError(Query q, SearchError newError) {
        if (isCurrentCommit(q)) {
            if (this.pendingQuery != null && this.pendingQuery.getCommitId() == q.getCommitId()) {
                this.pendingQuery = null;
            }
            setError(newError);
        }
    }

    public final void reportError(Query q, SearchError newError) {
        setError(q, newError);
    }

    public final void setVoiceSearchError(Query q, SearchError newError) {
        setError(q, newError);
    }

    public final SearchError getError() {
        return this.error;
    }

    /** The error that the current commit ended in; each commit, and a client's own search, starts without one. */
    public final SearchError getLastError() {
        return this.lastError;
    }

    /** Whether the committed query's request failed. */
    public final boolean hasError() {
        return this.error != null;
    }

    /** Whether the current error is that of the given query's commit. */
    public final boolean isErrorFor(Query q) {
        return this.error != null && q != null && this.error.getQuery() != null
                && q.getCommitId() == this.error.getQuery().getCommitId();
    }

    /** Whether the current error can be retried: it names the query that a retry runs again. */
    public final boolean isRetryable() {
        return this.error != null && this.error.getRetryQuery() != null;
    }

    /** Whether a search failed before and the last one has no error: the search recovered. */
    public final boolean isRecovered() {
        return this.error == null && this.lastError != null;
    }

    /** Drops the current error, keeping it as the last error. */
    public final void resetErrorState() {
        this.error = null;
    }

    /** The query that was sent first, when the current one replaced it as a fallback. */
    public final Query getOriginalQuery() {
        return this.originalQuery != null ? this.originalQuery : this.committedQuery;
    }

    public final boolean isFallback(Query q) {
        return this.originalQuery != null && isCurrentCommit(q);
    }

    public final boolean hasNetworkTts(Query q) {
        return q != null && this.networkTtsCommits.contains(q.getCommitId());
    }

    public final List<VoiceAction> getVoiceActions(ActionData data) {
        return data != null ? data.getVoiceActions() : Collections.<VoiceAction>emptyList();
    }

    public final VoiceAction getActiveAction() {
        List<VoiceAction> actions = getVoiceActions(this.actionData);
        return actions == null || actions.isEmpty() ? null : actions.get(0);
    }

    /** The query whose audio lost its route (a headset was unplugged). */
    public final void setRouteLostQuery(Query q) {
        if (this.routeLostQuery != q) {
            this.routeLostQuery = q;
            notifyChanged();
        }
    }

    public final void setSearchDomainActive(boolean active) {
        if (this.searchDomainActive != active) {
            this.searchDomainActive = active;
            notifyChanged();
        }
    }

    /** The committed query that a result answers, once the result has told it. */
    public static Query getCommit(FetchResult result) {
        Object value = getNow(result.getOriginalQueryFuture());
        return value instanceof Query ? (Query) value : null;
    }

    public static ActionData getResponseActionData(FetchResult result) {
        Object value = getNow(result.getActionDataFuture());
        return value instanceof ActionData ? (ActionData) value : null;
    }

    private static Object getNow(ListenableFuture future) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return null;
        }
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }

    // --- saving and restoring ---

    public static Query queryFromBundle(Bundle bundle) {
        Query q = bundle.getParcelable(KEY_QUERY);
        return q != null ? q : Query.EMPTY;
    }

    public static Query savedQueryOf(Bundle bundle) {
        return queryFromBundle(bundle);
    }

    public final void saveState(Object client, Bundle bundle) {
        bundle.putParcelable(KEY_QUERY, this.query);
        bundle.putParcelable(KEY_COMMITTED, this.committedQuery);
    }

    public final void fillBundle(long timeoutMs, Bundle bundle) {
        saveState(null, bundle);
        bundle.putLong(KEY_TIMEOUT, timeoutMs);
    }

    @Override
    protected void saveQueryState(Bundle bundle) {
        saveState(null, bundle);
        this.queryStateBundles.add(bundle);
    }

    @Override
    protected void restoreQueryStateFrom(Bundle bundle, int reason) {
        this.savedState = bundle;
        Query committed = bundle.getParcelable(KEY_COMMITTED);
        if (committed != null) {
            this.committedQuery = committed;
        }
        setQueryInternal(queryFromBundle(bundle));
    }

    @Override
    protected void onStateChanged(StateEvent event) {
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchState");
        dumper.forKey("query").dumpValue(String.valueOf(this.query));
        dumper.forKey("committed").dumpValue(String.valueOf(this.committedQuery));
    }

    /** Action data that the server sent per committed query. */
    public static final class ActionDataCache {
        private final Map<Long, ActionData> actionData = new HashMap<>();
        private final Map<Long, Object> verticalResults = new HashMap<>();

        public void put(Query q, ActionData data) {
            this.actionData.put(q.getCommitId(), data);
        }

        public void putVerticalResult(Query q, Object result) {
            this.verticalResults.put(q.getCommitId(), result);
        }

        public Object getActionData(Query q) {
            return this.actionData.get(q.getCommitId());
        }

        public Object getVerticalResult(Query q) {
            return this.verticalResults.get(q.getCommitId());
        }

        public boolean contains(Query q) {
            return this.actionData.containsKey(q.getCommitId());
        }
    }

    /** The results held per query text, and whether one may serve a new query. */
    public static final class ResultCache {
        private final Map<String, FetchResult> results = new HashMap<>();

        public void put(Query q, FetchResult result) {
            this.results.put(q.queryString, result);
        }

        public boolean contains(Query q) {
            FetchResult result = this.results.get(q.queryString);
            return result != null && result.isDone() && !result.isFailed();
        }

        public boolean canServe(Query q) {
            FetchResult result = this.results.get(q.queryString);
            return result != null && !result.isFailed() && !result.isCancelled();
        }
    }

    /** The suggestions and history entries shown for the query being typed. */
    public static final class Suggestions {
        private final Set<String> suggestions = new HashSet<>();
        private final Set<String> history = new HashSet<>();

        public void set(Iterable<String> newSuggestions, Iterable<String> newHistory) {
            this.suggestions.clear();
            this.history.clear();
            for (String s : newSuggestions) {
                this.suggestions.add(s);
            }
            for (String s : newHistory) {
                this.history.add(s);
            }
        }

        public boolean containsSuggestion(Query q) {
            return this.suggestions.contains(q.queryString);
        }

        public boolean containsHistory(Query q) {
            return this.history.contains(q.queryString);
        }
    }

    /** The natively rendered results of the committed query, while they load. */
    public static final class NativeResults {
        boolean done;
        boolean failed;

        public boolean isDone() {
            return this.done;
        }

        public boolean hasFailed() {
            return this.failed;
        }
    }

    /** Whether the request for the committed query failed. */
    public final class RequestStatus {
        public boolean hasError() {
            return SearchState.this.error != null;
        }
    }

    /**
     * The response of the latest search as far as it has come: the card that its action data
     * carries; null before the action data has come, or where it carries no card.
     */
    public final com.google.android.apps.gsa.search.core.results.SearchResponse getSearchResponse() {
        if (this.lastResult == null) {
            return null;
        }
        ActionData data = (ActionData) com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber.getIfDone(this.lastResult.getActionDataFuture(), null);
        return data != null && data.cardData != null ? new com.google.android.apps.gsa.search.core.results.SearchResponse(data.cardData) : null;
    }

    // --- what the legacy search screen asks of the query being edited ---

    /** The query being edited becomes this one (the plate's text and selection). */
    public final void setCurrentQuery(Query newQuery) {
        setQuery(newQuery);
    }

    /**
     * The query's text is edited again (a tap on it): the query being edited is its text, no longer
     * committed, with the keyboard until it is committed.
     */
    public final void clearQuery() {
        this.userEdited = false;
        this.keyboardFocus = true;
        setQuery(this.query.toBuilder().clearCommit().build());
    }

    /**
     * Ends editing: the edits are dropped and the committed query is shown again, without the
     * keyboard. The caller notifies.
     */
    public final void stopEditing() {
        this.userEdited = false;
        this.keyboardFocus = false;
        setQueryInternal(this.committedQuery);
    }

    /** Goes back to the query committed before the current one, and commits it again. */
    public final void navigateBack() {
        Query previous = this.previousQuery;
        if (previous != null && previous.isCommitted() && !isCurrentCommit(previous)) {
            commitQuery(previous.asCommit());
        }
    }
}
