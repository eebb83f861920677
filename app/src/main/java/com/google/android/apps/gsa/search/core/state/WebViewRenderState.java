/*
 * Tracks the web results page for the current search, from adopting SearchState's search request
 * to its error and readiness queries. The request moves through IDLE, COMMITTED, LOADING, LOADED
 * and ERROR. onStateChanged reacts to event flags from other states by adopting or dropping the
 * request, latching whether a WebView is needed and arming a render timeout. Page start, end and
 * error callbacks act only for the committed query, matched by commit id; stale ones are just
 * logged. An error with code 851969 while the WebView is unresponsive becomes a connection error
 * and marks the state timed out, after which a later restore may kill the process.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import android.os.Bundle;
import android.text.TextUtils;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEventContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.dg;
import com.google.common.e.a.el;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import com.google.android.googlequicksearchbox.R;

public class WebViewRenderState extends State {
    /**
     * Query paired with searchResult; reset to Query.EMPTY when that request is dropped.
     */
    public Query searchQuery;
    /**
     * Set by commit; isCommitted compares incoming queries against its commit id.
     */
    public Query committedQuery;
    public final Lazy searchStateProvider;
    public final Lazy sessionProvider;
    public final Lazy timingProvider;
    private final Lazy webViewProvider;
    private final Clock clock;
    private final Lazy experimentsProvider;
    private final GsaConfigFlags configFlags;
    private final TaskRunnerNonUi taskRunner;
    private WebViewRenderLock renderLock;
    /**
     * Changed only through setState, which refuses some transitions.
     */
    public WebViewState state;
    public boolean visible;
    final Lazy webViewServiceProvider;
    public boolean shown;
    public SearchRequest searchResult;
    /** The URL of the search request whose results page the web view shows (the prerender referrer). */
    public String searchRequestId;
    public boolean hasResults;
    public boolean readyToShow;
    /**
     * newlyCommitted and newlyLoaded are recomputed by setState on every accepted transition.
     */
    public boolean newlyCommitted;
    public boolean newlyLoaded;
    boolean pageLoadStarted;
    boolean pageEnded;
    public boolean extraFlag;
    private SearchError error;
    public String extraLabel;
    public boolean resultsReceived;
    /**
     * Latched true by the first event 7 that reports updated settings; this class never resets it.
     */
    boolean locationSettingsUpdated;
    /**
     * Compared with getRenderTimestamp on flag-32 events; zeroed when the webview module is not
     * loaded at a flag-131072 event.
     */
    public long lastRenderTimestamp;
    public boolean webviewResponsive;
    /**
     * Set when the client id drops to 0 while wasVisible; the next flag-32 event with an unchanged
     * id turns it into renderTimeoutSet.
     */
    private boolean timeoutDeferred;
    /**
     * Latched by onStateChanged and read by getKey; nothing here clears it.
     */
    private boolean webviewRequired;
    public boolean renderTimeoutSet;
    public boolean awaitingCommitLog;
    /**
     * Future of the unresponsiveness report; killProcessIfTimedOut blocks on it before killing the
     * process.
     */
    private ListenableFuture unresponsivenessFuture;
    /**
     * After the first unresponsive connection error this stays true, so a second one reports code
     * 851980 instead of 851979.
     */
    public boolean timedOutUnrecoverable;
    public boolean wasVisible;
    /**
     * JavaScript strings queued by generic events 1 and 7; this class only appends to the list.
     */
    public final List pendingJsCallbacks;

    public WebViewRenderState(Lazy baseProvider, Lazy webViewProvider, Lazy experimentsProvider, Lazy searchStateProvider, Lazy sessionProvider, Lazy timingProvider, Clock clock, GsaConfigFlags configFlags, TaskRunnerNonUi taskRunner, Lazy webViewServiceProvider) {
        super(baseProvider, 8192L);
        // Query.EMPTY rather than null lets isCommitted and logStaleCommit call getCommitId
        // without null checks.
        this.searchQuery = Query.EMPTY;
        this.committedQuery = Query.EMPTY;
        this.lastRenderTimestamp = 0L;
        this.timedOutUnrecoverable = false;
        this.webViewProvider = webViewProvider;
        this.experimentsProvider = experimentsProvider;
        this.searchStateProvider = searchStateProvider;
        this.sessionProvider = sessionProvider;
        this.timingProvider = timingProvider;
        this.clock = clock;
        this.configFlags = configFlags;
        this.taskRunner = taskRunner;
        this.webViewServiceProvider = webViewServiceProvider;
        this.renderLock = new WebViewRenderLock();
        this.state = WebViewState.IDLE;
        this.pendingJsCallbacks = new ArrayList();
    }

    @Override
    public final int[] getGenericEvents() {
        // These are the only two event types onGenericEvent handles.
        return new int[]{1, 7};
    }

    @Override
    public final void onGenericEvent(int eventType, Bundle bundle) {
        boolean changed = false;
        switch (eventType) {
            case 1:
                String jsCallback = ((SearchState) this.searchStateProvider.get()).jsCallback;
                // TextUtils.isEmpty treats null and "" alike, so neither is queued.
                if (!TextUtils.isEmpty(jsCallback)) {
                    this.pendingJsCallbacks.add(jsCallback);
                    changed = true;
                    break;
                }
                break;
            case 7:
                if (bundle != null) {
                    boolean settingsUpdated = bundle.getBoolean("LocationSettingsUpdated", false);
                    String callback = bundle.getString("LocationUpdatedJSCallback", null);
                    if (!TextUtils.isEmpty(callback)) {
                        // For callback "cb" and settingsUpdated true, this queues "cb(true);";
                        // without the flag it queues "cb(false);".
                        this.pendingJsCallbacks.add(String.valueOf(callback).concat(settingsUpdated ? "(true);" : "(false);"));
                        changed = true;
                    }
                    if (settingsUpdated && !this.locationSettingsUpdated) {
                        this.locationSettingsUpdated = true;
                        changed = true;
                        break;
                    }
                }
                break;
        }
        // One notification covers both a queued callback and the settings latch.
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        boolean changed = false;
        if (stateEvent.hasAnyFlag(1L)) {
            SearchState searchState = (SearchState) this.searchStateProvider.get();
            Query query = searchState.query;
            // A held request that is no longer SearchState's current one survives only while some
            // saved query-state bundle still carries its search result id.
            if (this.searchResult != null && !isCurrentSearchResult()) {
                SearchState latestSearchState = (SearchState) this.searchStateProvider.get();
                SearchRequest searchRequest = this.searchResult;
                boolean found = false;
                Iterator iterator = latestSearchState.queryStateBundles.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // A bundle without the key reads as 0L. Example: bundles with ids 5 and 7 and
                    // a held id of 7 give found, so the request is kept.
                    if (((Bundle) iterator.next()).getLong("velvet:query_state:search_result_id", 0L) == searchRequest.getSearchResultId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.searchResult = null;
                    this.searchQuery = Query.EMPTY;
                    this.committedQuery = Query.EMPTY;
                    this.awaitingCommitLog = false;
                    // setState(IDLE) also clears the error and newlyCommitted, so a dropped
                    // request leaves no stale error behind.
                    resetFlags();
                    setState(WebViewState.IDLE);
                    changed = true;
                }
            }
            // startSearchIfNeeded asserts a non-empty query, hence this guard.
            if (!query.isEmptyQuery()) {
                changed |= startSearchIfNeeded();
            }
            // With flag 1068 off this latches on the first flag-1 event; with it on, it waits
            // until SearchState needs a WebView.
            if (!this.webviewRequired && (!this.configFlags.getBoolean(1068) || searchState.needsWebView())) {
                this.webviewRequired = true;
                changed = true;
            }
        } else if (stateEvent.hasAnyFlag(2L)) {
            Query query = ((SearchState) this.searchStateProvider.get()).query;
            ActionState actionState = (ActionState) this.webViewProvider.get();
            if (!query.isEmptyQuery() && actionState.isRequested()) {
                // Without flag 1, a search is adopted only once the action state has requested it.
                changed = false | startSearchIfNeeded();
            }
        }
        if ((stateEvent.hasAnyFlag(1L) || stateEvent.hasAnyFlag(2L)) && ((ModuleState) this.experimentsProvider.get()).isModuleFailedLowStorage("webview")) {
            ActionState actionState = (ActionState) this.webViewProvider.get();
            Query resultQuery = this.searchQuery;
            // A synthetic low-storage error (code 851973) is built at most once per commit id. It
            // is stored directly, bypassing setState, so getErrorFor returns it even for an
            // uncommitted query.
            if (resultQuery != null && actionState.matchesCurrentQuery(resultQuery) && actionState.isRequested() && !actionState.hasExtraCards() && (this.error == null || this.error.query.getCommitId() != resultQuery.getCommitId())) {
                this.error = new SearchError(resultQuery, 851973) {
                };
                changed = true;
            }
        }
        if (stateEvent.hasAnyFlag(131072L) && !((ModuleState) this.experimentsProvider.get()).isModuleLoaded("webview")) {
            this.lastRenderTimestamp = 0L;
        }
        if (stateEvent.hasAnyFlag(32L)) {
            long renderTimestamp = getRenderTimestamp();
            // Example: lastRenderTimestamp 0 and client id 42 differ, so the render timeout is
            // armed once. Client id 0 while wasVisible defers it instead. A later event with equal
            // values arms it and clears the deferral.
            if (this.lastRenderTimestamp != renderTimestamp) {
                if (renderTimestamp == 0 && this.wasVisible) {
                    this.timeoutDeferred = true;
                } else if (!this.renderTimeoutSet) {
                    this.renderTimeoutSet = true;
                    changed = true;
                }
            } else if (this.timeoutDeferred) {
                this.timeoutDeferred = false;
                if (!this.renderTimeoutSet) {
                    this.renderTimeoutSet = true;
                    changed = true;
                }
            }
        }
        if (stateEvent.hasAnyFlag(4L) && ((UiState) this.timingProvider.get()).isHeaderVisible() && this.awaitingCommitLog) {
            // logCommitLatency clears awaitingCommitLog, so a later header-visible event does not
            // log again until someone sets it.
            logCommitLatency(this.committedQuery, this.clock.elapsedRealtime());
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    protected final void restoreQueryStateFrom(Bundle bundle, int flags) {
        // Both restore paths mark results as received and then run the same timeout check.
        this.resultsReceived = true;
        killProcessIfTimedOut();
    }

    @Override
    protected final void restoreConfigState(Bundle bundle, int flags) {
        this.resultsReceived = true;
        killProcessIfTimedOut();
    }

    private final void killProcessIfTimedOut() {
        // Kills the process only when a second unresponsive error already happened and flag 879 is
        // on.
        if (this.timedOutUnrecoverable && this.configFlags.getBoolean(879)) {
            if (this.unresponsivenessFuture != null) {
                try {
                    // Blocking get lets the scheduled error report finish before the process dies;
                    // its failure or interruption is ignored.
                    this.unresponsivenessFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                }
            }
            WebViewRenderLock renderLock = this.renderLock;
            // Ends this app's own process; nothing after this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public final void setVisible(boolean visible) {
        // Without flag 961 the call is ignored; with it, only becoming visible notifies listeners.
        if (this.configFlags.getBoolean(961)) {
            this.visible = visible;
            if (this.visible) {
                notifyChanged();
            }
        }
    }

    public final boolean isWaitingForResult() {
        // True only while the held request runs and SearchState is awaiting results.
        return this.searchResult != null && this.searchResult.isInProgress() && ((SearchState) this.searchStateProvider.get()).awaitingResults;
    }

    public final long getRenderTimestamp() {
        // The current client id serves as the render timestamp; 0 when the client config carries
        // no id.
        return ((ServiceState) this.sessionProvider.get()).clientConfig.hasClientId() ? ((ServiceState) this.sessionProvider.get()).currentClientId : 0L;
    }

    protected final boolean isCurrentSearchResult() {
        // Identity comparison: an equal but distinct request object does not count as current.
        return this.searchResult != null && this.searchResult == ((SearchState) this.searchStateProvider.get()).searchResult;
    }

    public final boolean canShowResults() {
        ClientConfig clientConfig = ((ServiceState) this.sessionProvider.get()).clientConfig;
        // Results are blocked when the client config suppresses them, when service state flag 16
        // is set, or when SearchState needs a WebView the client does not allow.
        return (clientConfig.suppressesResults() || ((ServiceState) this.sessionProvider.get()).stateFlags.hasFlag(16L) || (((SearchState) this.searchStateProvider.get()).needsWebView() && !clientConfig.allowsWebView())) ? false : true;
    }

    protected final boolean shouldStartSearch() {
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        // With no held request, any new one is adopted.
        if (this.searchResult == null) {
            return true;
        }
        if (searchState.hasPendingAction) {
            ActionState actionState = (ActionState) this.webViewProvider.get();
            // While an action is pending, a replacement search starts only if the action state
            // matches the current query, is requested and has no extra cards.
            return actionState.matchesCurrentQuery(searchState.query) && actionState.isRequested() && !actionState.hasExtraCards();
        }
        return true;
    }

    final boolean startSearchIfNeeded() {
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        Query query = searchState.query;
        Preconditions.checkState(!query.isEmptyQuery());
        SearchRequest searchRequest = searchState.searchResult;
        // Example: held id 10 and SearchState id 10 give false, so nothing changes. Held null with
        // SearchState id 11 adopts request 11 if shouldStartSearch allows it.
        if ((this.searchResult == null && searchRequest == null) || (this.searchResult != null && searchRequest != null && this.searchResult.getSearchResultId() == searchRequest.getSearchResultId()) || !shouldStartSearch()) {
            return false;
        }
        setSearchResult(query, searchRequest);
        return true;
    }

    public final void setSearchResult(Query query, SearchRequest searchRequest) {
        this.searchResult = searchRequest;
        this.searchQuery = query;
        // A new request starts with hasResults and shown cleared, before event 470 is logged with
        // the query's timestamp.
        resetFlags();
        logEvent(470, this.searchQuery.timestamp);
    }

    public final boolean isCommitted(Query query) {
        // Compares commit ids only, so two query objects from the same commit match.
        return this.committedQuery.getCommitId() == query.getCommitId();
    }

    protected final boolean isResultReady() {
        // Ready when the response future is done and the request is no longer in progress, or when
        // the committed query's page is in ERROR, LOADED or IDLE.
        return this.searchResult != null && ((this.searchResult.getResponseFuture().isDone() && !this.searchResult.isInProgress()) || (isCommitted(this.searchQuery) && (this.state == WebViewState.ERROR || this.state == WebViewState.LOADED || this.state == WebViewState.IDLE)));
    }

    public final void onResultsPageStart(Query query) {
        if (isCommitted(query)) {
            EventLogger.log(EventLogger.newEvent(198).mz(((SearchState) this.searchStateProvider.get()).query.getRequestIdString()));
            // setState may refuse LOADING after ERROR or LOADED, yet listeners are still notified.
            setState(WebViewState.LOADING);
            if (!this.pageLoadStarted) {
                this.pageLoadStarted = true;
            }
            notifyChanged();
            return;
        }
        logStaleCommit("resultsPageStart", query);
    }

    public final void onResultsPageEnd(Query query) {
        if (isCommitted(query)) {
            EventLogger.log(EventLogger.newEvent(199).mz(((SearchState) this.searchStateProvider.get()).query.getRequestIdString()));
            // LOADED is refused after ERROR, but pageEnded is still set.
            setState(WebViewState.LOADED);
            this.pageEnded = true;
            notifyChanged();
            return;
        }
        logStaleCommit("resultsPageEnd", query);
    }

    private final void logEvent(int eventId, long timestamp) {
        EventLogger.log(EventLogger.createEvent(eventId, new LogEventContext(timestamp, 0L)));
    }

    public final void logCommitLatency(Query query, long elapsedRealtime) {
        this.awaitingCommitLog = false;
        dg event = EventLogger.newEvent(629).mz(query.getRequestIdString());
        el timing = new el();
        // The elapsed time is converted from milliseconds to nanoseconds, e.g. 1500 ms becomes
        // 1,500,000,000 ns.
        timing.hUV = TimeUnit.MILLISECONDS.toNanos(elapsedRealtime);
        timing.UN |= 8;
        event.hTn = timing;
        EventLogger.log(event);
    }

    public final void onSearchError(Query query, SearchError searchError) {
        if (isCommitted(query)) {
            ((SearchState) this.searchStateProvider.get()).setError(searchError);
            logEvent(468, query.timestamp);
            // The first unresponsive 851969 error reports code 851979 and schedules a check with
            // false. Any later one reports 851980 with true. Either way the error becomes a
            // WebSearchConnectionError.
            if (searchError.getErrorCode() == 851969 && !this.webviewResponsive) {
                GsaIOException gsaIOException = this.timedOutUnrecoverable ? new GsaIOException(851980) : new GsaIOException(851979);
                scheduleUnresponsivenessCheck(this.timedOutUnrecoverable);
                this.timedOutUnrecoverable = true;
                searchError = new WebSearchConnectionError(query, gsaIOException);
            }
            // The error must be stored before setState(ERROR), which rejects a null error.
            this.error = searchError;
            setState(WebViewState.ERROR);
            notifyChanged();
            return;
        }
        logStaleCommit("resultsPageError", query);
    }

    private final void scheduleUnresponsivenessCheck(boolean unresponsive) {
        // With flag 971 off no report runs and any earlier future is kept.
        if (this.configFlags.getBoolean(971)) {
            this.unresponsivenessFuture = this.taskRunner.runNonUiTask(new WebViewUnresponsivenessTask(this, "PostUnresponsiveness", 1, 8, unresponsive));
        }
    }

    public final void logStaleCommit(String source, Query query) {
        Logger2.log("WebViewRenderState", "%s: not current commit, new=%s, committed=%s", source, Long.valueOf(query.getCommitId()), Long.valueOf(this.committedQuery.getCommitId()), Long.valueOf(((SearchState) this.searchStateProvider.get()).query.getCommitId()));
    }

    public final void setReadyToShow(boolean readyToShow) {
        // Listeners are notified only on a real change.
        if (readyToShow != this.readyToShow) {
            this.readyToShow = readyToShow;
            notifyChanged();
        }
    }

    public final void commit(Query query) {
        // Commit does not notify listeners; callers observe it through the later page callbacks.
        this.committedQuery = query;
        this.awaitingCommitLog = false;
        // Flag 950 decides whether responsiveness resets here on commit or in resetFlags when a
        // new request is adopted.
        if (this.configFlags.getBoolean(950)) {
            this.webviewResponsive = false;
        }
        setState(WebViewState.COMMITTED);
    }

    public final SearchError getErrorFor(Query query) {
        // The low-storage error is matched by commit id alone; any other error is returned only
        // for the committed query.
        if (((ModuleState) this.experimentsProvider.get()).isModuleFailedLowStorage("webview") && this.error != null && this.error.query.getCommitId() == query.getCommitId()) {
            return this.error;
        }
        return isCommitted(query) ? this.error : null;
    }

    private final void setState(WebViewState webViewState) {
        // ERROR cannot turn into LOADING or LOADED, and LOADED cannot fall back to LOADING;
        // refused calls change nothing.
        if (this.state == WebViewState.ERROR && (webViewState == WebViewState.LOADING || webViewState == WebViewState.LOADED)) {
            return;
        }
        if (this.state == WebViewState.LOADED && webViewState == WebViewState.LOADING) {
            return;
        }
        // newlyCommitted turns on when entering COMMITTED, survives LOADING and LOADED, and is
        // cleared by IDLE or ERROR. A repeated COMMITTED leaves it unchanged.
        if (this.state != WebViewState.COMMITTED && webViewState == WebViewState.COMMITTED) {
            this.newlyCommitted = true;
        } else if (webViewState != WebViewState.COMMITTED && webViewState != WebViewState.LOADING && webViewState != WebViewState.LOADED) {
            this.newlyCommitted = false;
        }
        // True only for the transition into LOADED, so a repeated LOADED clears it.
        this.newlyLoaded = this.state != WebViewState.LOADED && webViewState == WebViewState.LOADED;
        // Every non-ERROR state drops the stored error; entering ERROR requires one set
        // beforehand.
        this.error = webViewState == WebViewState.ERROR ? Preconditions.checkNotNull(this.error) : null;
        this.state = webViewState;
    }

    public final boolean canShowFor(Query query) {
        // A query with an error can still show if it is committed and the WebView is responsive.
        return getErrorFor(query) == null || (isCommitted(query) && this.webviewResponsive);
    }

    private final void resetFlags() {
        this.hasResults = false;
        this.shown = false;
        // Paired with commit: exactly one of the two places resets webviewResponsive, depending on
        // flag 950.
        if (!this.configFlags.getBoolean(950)) {
            this.webviewResponsive = false;
        }
    }

    @Override
    public String toString() {
        // A search result id of 0 stands for no held request.
        long searchResultId = this.searchResult == null ? 0L : this.searchResult.getSearchResultId();
        String stateName = this.state.name();
        String queryText = String.valueOf(this.committedQuery);
        boolean committed = this.newlyCommitted;
        boolean loaded = this.newlyLoaded;
        boolean ready = this.readyToShow;
        // The 58 only sizes the builder's initial capacity; StringBuilder grows if the text is
        // longer.
        return new StringBuilder(String.valueOf(stateName).length() + 58 + String.valueOf(queryText).length()).append(stateName).append(": SRID=").append(searchResultId).append(" Q=").append(queryText).append(" NC=").append(committed).append(" NL=").append(loaded).append(" RTS=").append(ready).toString();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("WebViewRenderState");
        dumper.dumpObject("WebView search result", this.searchResult);
        dumper.dumpObject("Query for WebView search result", this.searchQuery);
        dumper.forKey("Newly committed").dumpValue(Redactable.of(Boolean.valueOf(this.newlyCommitted)));
        dumper.forKey("Newly loaded").dumpValue(Redactable.of(Boolean.valueOf(this.newlyLoaded)));
        dumper.forKey("Ready to show").dumpValue(Redactable.of(Boolean.valueOf(this.readyToShow)));
        dumper.dumpObject("WebView query", this.committedQuery);
        dumper.forKey("WebView state").dumpValue(Redactable.nonSensitive(this.state.name()));
        dumper.forKey("Page load started").dumpValue(Redactable.of(Boolean.valueOf(this.pageLoadStarted)));
        dumper.forKey("WebView Responsiveness").dumpValue(Redactable.of(Boolean.valueOf(this.webviewResponsive)));
        dumper.dumpObject("Error", this.error);
        dumper.forKey("WebView TimedOutAndUnrecoverable").dumpValue(Redactable.of(Boolean.valueOf(this.timedOutUnrecoverable)));
    }

    @Override
    public final String getKey() {
        // Null until a WebView is first required, then "webview" for the rest of this object's
        // life.
        return this.webviewRequired ? "webview" : null;
    }

    // - What UiState asks of the web results.

    public final boolean hasResults() {
        return this.hasResults;
    }

    /** The query is the one that SearchState searches for now, by commit id. */
    public final boolean matchesQuery(Query query) {
        // A null query never matches.
        return query != null && query.getCommitId() == ((SearchState) this.searchStateProvider.get()).query.getCommitId();
    }

    public final boolean isResponseComplete() {
        return isResultReady();
    }

    // - What the webview worker asks of the render state. It reads and clears each pending flag.

    /** A back press for the WebView waits for the worker. */
    public boolean backPressPending;

    /** The search history is to be refreshed after a results page. */
    public boolean historyRefreshPending;

    /** The WebView's JavaScript bridge is to be reset. */
    public boolean bridgeResetPending;

    /** The held result may go into the WebView: its page has come and the client shows results. */
    public final boolean canLoadPendingQuery() {
        // Checks the handle future, unlike isResultReady, which checks the response future.
        return this.searchResult != null && this.searchResult.getHandleFuture().isDone() && canShowResults();
    }

    /** With no client attached (client id 0), nothing shows the WebView. */
    public final boolean shouldPauseWebView() {
        return this.lastRenderTimestamp == 0L;
    }

    /**
     * These three delegates keep the commit-id check, so stale queries are only logged.
     */
    public final void onReadyToShow(Query query) {
        onResultsPageStart(query);
    }

    public final void onWebViewDone(Query query) {
        onResultsPageEnd(query);
    }

    public final void onError(Query query, SearchError searchError) {
        onSearchError(query, searchError);
    }

    /**
     * Attaches the WebView to the current client again: the next worker pass sees the client id
     * as changed and hands the WebView to the client once more.
     */
    public final void reconnect() {
        // Sets the flag without checking it and always notifies.
        this.renderTimeoutSet = true;
        notifyChanged();
    }

    /**
     * SearchError whose message for types 1 and 2 is webview_not_loaded_error; other types use the
     * superclass message.
     */
    static class WebViewNotLoadedError extends SearchError {

        final WebViewRenderState webViewRenderState;

        WebViewNotLoadedError(WebViewRenderState webViewRenderState, Query query, int i) {
            super(query, i);
            this.webViewRenderState = webViewRenderState;
        }

        @Override // com.google.android.apps.gsa.search.shared.actions.errors.SearchError
        public final int getErrorMessageResId(int i) {
            switch (i) {
                case 1:
                case 2:
                    return R.string.webview_not_loaded_error;
                default:
                    return super.getErrorMessageResId(i);
            }
        }
    }
}
