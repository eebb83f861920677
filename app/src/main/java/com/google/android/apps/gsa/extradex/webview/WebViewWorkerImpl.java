/*
 * Owns the single search-results WebView and drives it from state changes. onStateChanged reads
 * pending values and one-shot flags from the render, search, UI and web-app state objects. It
 * turns them into client attach and detach messages, pause and resume, back navigation, result
 * loads, base-page preloads, reloads, script runs and a responsiveness probe. The WebView, its
 * controller, its JavaScript interfaces and the extension are built together, lazily, by
 * getWebViewController on the UI thread the first time a step needs them. Result loads register
 * UI-thread callbacks on the load's futures, and these feed readiness, completion or errors back
 * into the render state. dispose detaches the current client and tears down the controller, bridge
 * and preference listener; startExternalIntent, dump and createQueryListener serve callers outside
 * the state loop.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.apps.gsa.callbacks.CallbackRegistry;
import com.google.android.apps.gsa.callbacks.RegisteredCallback;
import com.google.android.apps.gsa.extradex.webview.basepage.BasePageLoader;
import com.google.android.apps.gsa.search.core.AgsaExtension;
import com.google.android.apps.gsa.search.core.AgsaExtensionConfig;
import com.google.android.apps.gsa.search.core.CookiesHelper;
import com.google.android.apps.gsa.search.core.WebViewInitializer;
import com.google.android.apps.gsa.search.core.cache2.CachedContent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.JsConfig;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.config.SearchSettings;
import com.google.android.apps.gsa.search.core.google.DumpableState;
import com.google.android.apps.gsa.search.core.google.SearchRequestHelper;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.ContextState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SessionState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.VoiceOnboardingState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.search.core.webview.WebViewLoad;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.core.webview.WebViewWrapper;
import com.google.android.apps.gsa.search.core.worker.WebViewWorker;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.extension.impl.ExtensionHelper;
import com.google.android.apps.gsa.shared.intent.util.IntentUtil;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.DummyParcelable;
import com.google.android.apps.gsa.shared.util.PackageNames;
import com.google.android.apps.gsa.shared.util.ResultConsumer;
import com.google.android.apps.gsa.shared.util.WebViewDumpUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.common.io.CharStreams;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import dagger.Lazy;

/**
 * Paths that touch the WebView run on the UI thread: getWebViewController, createQueryListener and
 * the base-page consumer check for it, and load futures complete through taskRunner UI callbacks.
 */
public class WebViewWorkerImpl extends WebViewWorker
{

    /**
     * Null until getWebViewController first runs. dispose does not clear it, so onTrimMemory can
     * still free its memory afterwards, and onStateChanged relies on disposed to stop pause
     * toggling.
     */
    private WebView webView;

    /**
     * Created on first need by the base-page stage of onStateChanged, and only when the web-app
     * state has base pages enabled. The same loader is handed to the controller and is dumped when
     * present.
     */
    private BasePageLoader basePageLoader;

    /**
     * Null until getWebViewController builds it, and null again after dispose. Steps that must not
     * force creation, such as reload and back handling, test it for null instead of calling
     * getWebViewController.
     */
    private WebViewController webViewController;

    /**
     * Built inside getWebViewController and exposed to page script. Every use first calls
     * getWebViewController, so it is never read before it is set.
     */
    private AgsaExtension agsaExtension;

    /**
     * Exists only when flag 902 reads nonzero; otherwise the extension receives null, and dispose
     * resets the listener only if it was made.
     */
    private PreferenceChangeListener preferenceChangeListener;

    /**
     * Exists only when flag 348 is set. Without it, the bridge-reset step in onStateChanged leaves
     * its pending flag untouched.
     */
    private JavascriptBridge javascriptBridge;

    /**
     * Mirrors the last onPause or onResume sent to the WebView, so onStateChanged calls them only
     * on a change.
     */
    private boolean webViewPaused;

    /**
     * Set by dispose. It stops onStateChanged from pausing or resuming the WebView, which dispose
     * leaves in place.
     */
    boolean disposed;

    /**
     * Handle of the last results load passed to the controller; dump reads its HTML when a full
     * dump is requested.
     */
    SearchApiHandle lastShownResult;

    private final Context mContext;

    final LegacySearchController searchController;

    final ActionState actionState;

    private final SessionState sessionState;

    private final ContextState contextState;

    final AudioState audioState;

    final SearchState searchState;

    private final ServiceState serviceState;

    private final UiState uiState;

    private final VoiceOnboardingState voiceOnboardingState;

    final WebAppState webAppState;

    final WebViewRenderState webViewRenderState;

    final GsaConfigFlags configFlags;

    final SearchUrlHelper urlHelper;

    private final WebViewInitializer webViewInitializer;

    final DumpableState dumpableState;

    private final IntentStarter intentStarter;

    final TaskRunner taskRunner;

    private final WebViewFactory webViewFactory;

    /**
     * The Lazy fields are untyped, and each use casts what get returns. This one is also resolved
     * eagerly in the constructor.
     */
    final Lazy gsaServicesLazy;

    final Lazy taskSchedulerLazy;

    final Lazy errorReporterLazy;

    final Lazy searchConfigLazy;

    private final Lazy clockLazy;

    private final Lazy networkLazy;

    private final Lazy searchStatsLazy;

    /**
     * Registered with CallbackRegistry on taskRunner during construction; dispose only drops this
     * reference.
     */
    private RegisteredCallback workerCallback;

    // - The worker as its callbacks and its debug component reach it.

    final WebViewRenderState renderState;

    /**
     * Same object as dumpableState.
     */
    final WebViewDumpableState dumpable;

    /**
     * Same ActionState as actionState.
     */
    final ActionState stateManager;

    /**
     * Same SearchUrlHelper as urlHelper.
     */
    final SearchUrlHelper intentFactory;

    /**
     * Same Lazy as taskSchedulerLazy.
     */
    final Lazy backgroundTaskScheduler;

    /**
     * Goes back to the service component on each get, so session info is fetched when asked for
     * rather than at construction.
     */
    final Lazy searchSessionInfoProvider;

    /**
     * Like searchSessionInfoProvider, this resolves the component only when get is called.
     */
    final Lazy accountConfigProvider;

    /**
     * Unlike the two providers above, this is taken from the component once, at construction.
     */
    final ActionLoggingState actionLoggingState;

    /** Reconnecting hands the WebView to the current client again. */
    final WebViewRenderState serviceClient;

    /**
     * Stores its collaborators, registers a WorkerCallback for this worker and, unless flag 1024
     * is set, runs onStateChanged once with a fixed event. Because gsaServicesLazy is resolved
     * here for actionLoggingState, the service component must be obtainable at construction time.
     */
    public WebViewWorkerImpl(Context mContext, LegacySearchController searchController, ActionState actionState, SessionState sessionState, ContextState contextState, AudioState audioState, SearchState searchState, ServiceState serviceState, UiState uiState, VoiceOnboardingState voiceOnboardingState, WebAppState webAppState, WebViewRenderState webViewRenderState, GsaConfigFlags flags, SearchUrlHelper urlHelper, IntentStarter intentStarter, TaskRunner runner, WebViewFactory webViewFactory, WebViewInitializer webViewInitializer, WebViewDumpableState dumpableState, Lazy gsaServicesLazy, Lazy taskSchedulerLazy, Lazy errorReporterLazy, Lazy searchConfigLazy, Lazy clockLazy, Lazy networkLazy, Lazy searchStatsLazy)
    {
        this.mContext = mContext;
        this.searchController = searchController;
        this.actionState = actionState;
        this.sessionState = sessionState;
        this.contextState = contextState;
        this.audioState = audioState;
        this.searchState = searchState;
        this.serviceState = serviceState;
        this.uiState = uiState;
        this.voiceOnboardingState = voiceOnboardingState;
        this.webAppState = webAppState;
        this.webViewRenderState = webViewRenderState;
        this.configFlags = flags;
        this.urlHelper = urlHelper;
        this.webViewInitializer = webViewInitializer;
        this.dumpableState = dumpableState;
        this.intentStarter = intentStarter;
        this.taskRunner = runner;
        this.webViewFactory = webViewFactory;
        this.gsaServicesLazy = gsaServicesLazy;
        this.taskSchedulerLazy = taskSchedulerLazy;
        this.errorReporterLazy = errorReporterLazy;
        this.searchConfigLazy = searchConfigLazy;
        this.clockLazy = clockLazy;
        this.networkLazy = networkLazy;
        this.searchStatsLazy = searchStatsLazy;
        this.renderState = webViewRenderState;
        this.dumpable = dumpableState;
        this.stateManager = actionState;
        this.intentFactory = urlHelper;
        this.backgroundTaskScheduler = taskSchedulerLazy;
        // gsaServicesLazy gives the search service's component.
        this.searchSessionInfoProvider = () -> ((SearchServiceComponent) gsaServicesLazy.get()).searchSessionInfo();
        this.accountConfigProvider = () -> ((SearchServiceComponent) gsaServicesLazy.get()).accountConfig();
        this.actionLoggingState = ((SearchServiceComponent) gsaServicesLazy.get()).actionLoggingState();
        this.serviceClient = webViewRenderState;
        this.workerCallback = new WorkerCallback(this);
        CallbackRegistry.register(this.workerCallback, this.taskRunner);
        if (!this.configFlags.getBoolean(1024))
        {
            // This pass can reach getWebViewController, which checks that it is on the UI thread.
            onStateChanged(new StateEvent(562949953421311L));
        }
    }

    /**
     * Reacts to a state change in a fixed order: client handover, pause or resume, back press, and
     * then, only for a non-empty search query, result loading, visible-view stats, viewport, base
     * page, reload, history refresh, bridge reset, queued scripts and the JS probe. Several steps
     * read a one-shot flag and clear it before acting, so each request is served once.
     */
    @Override
    public void onStateChanged(StateEvent event)
    {
        // Detach the previous client and attach the WebView to the new one when the client id changes.
        WebViewRenderState renderState = this.webViewRenderState;
        Pair pair;
        // renderTimeoutSet is consumed here, the stored id is replaced by getRenderTimestamp, and
        // the pair holds (old, new). Example: old 5 and new 7 give (5, 7). Old 7 and new 7 give
        // (0, 7), which re-sends the WebView to client 7 without detaching it. Old 5 and new 0
        // give (5, 0), a detach only. Old 0 and new 0 give null.
        if (renderState.renderTimeoutSet)
        {
            renderState.renderTimeoutSet = false;
            long previousClientId = renderState.lastRenderTimestamp;
            renderState.lastRenderTimestamp = renderState.getRenderTimestamp();
            if (renderState.lastRenderTimestamp != 0L)
            {
                // Refreshed only for a nonzero id, from a flag in the current ServiceState's
                // client config.
                renderState.wasVisible = ((ServiceState) renderState.sessionProvider.get()).clientConfig.flags.hasFlag(17179869184L);
            }
            if (previousClientId != renderState.lastRenderTimestamp)
            {
                pair = Pair.create(previousClientId, renderState.lastRenderTimestamp);
            }
            else if (renderState.lastRenderTimestamp != 0L)
            {
                pair = Pair.create(0L, renderState.lastRenderTimestamp);
            }
            else
            {
                pair = null;
            }
        }
        else
        {
            pair = null;
        }
        if (pair != null)
        {
            // Message 2 goes to the old id with no bundle; no message is sent for a zero id.
            if (((Long) pair.first).longValue() != 0L)
            {
                this.searchController.dispatchToClient(((Long) pair.first).longValue(), 2, null);
            }
            if (((Long) pair.second).longValue() != 0L)
            {
                // Called for its side effect: it makes sure webView is built before it is wrapped
                // in the bundle.
                getWebViewController();
                Bundle bundle = new Bundle();
                bundle.putParcelable("WebView", new DummyParcelable(this.webView));
                // Message 1 carries the WebView itself, in a DummyParcelable under the key
                // WebView.
                this.searchController.dispatchToClient(((Long) pair.second).longValue(), 1, bundle);
            }
        }
        boolean shouldPause = this.webViewRenderState.shouldPauseWebView();
        // Skipped before the WebView exists and after dispose. Comparing with webViewPaused keeps
        // repeated events from sending repeated pause or resume calls.
        if (this.webView != null && shouldPause != this.webViewPaused && !this.disposed)
        {
            if (shouldPause)
            {
                this.webView.onPause();
                this.webViewPaused = true;
            }
            else
            {
                this.webView.onResume();
                this.webViewPaused = false;
            }
        }
        // backPressPending is read and cleared together, so one back press is handled once even if
        // later events also report bit 8192.
        if (event.hasChanged(8192L))
        {
            WebViewRenderState backPressState = this.webViewRenderState;
            boolean backPressPending = backPressState.backPressPending;
            backPressState.backPressPending = false;
            if (backPressPending)
            {
                boolean wentBack;
                // The WebView's own history is tried first, but only while results are visible and
                // a controller already exists.
                if (this.webViewController != null && this.uiState.isResultsVisible())
                {
                    wentBack = this.webViewController.goBack();
                }
                else
                {
                    wentBack = false;
                }
                // The expression is false when the WebView went back; otherwise it is the negation
                // of searchState.onBackPressed. So message 16 reaches the active client only when
                // neither the WebView nor the search state consumed the press.
                if ((!wentBack ? !this.searchState.onBackPressed() : !wentBack) && this.searchController.hasActiveClient())
                {
                    this.searchController.sendToActiveClient(16, null);
                }
            }
        }
        // Every step from here to the end of the method is skipped while the search query is an
        // empty search.
        if (!this.searchState.query.isEmptySearch())
        {
            WebViewRenderState loadState = this.webViewRenderState;
            Pair pendingLoad;
            // A load is picked up only for a searchable pending query that the render state allows
            // to load and has not yet committed. Committing it keeps the same query from being
            // loaded twice.
            if (!loadState.searchQuery.isNotSearchable() && loadState.canLoadPendingQuery())
            {
                // Precondition: a loadable query is never Query.EMPTY.
                Preconditions.checkState(loadState.searchQuery != Query.EMPTY);
                if (!loadState.isCommitted(loadState.searchQuery))
                {
                    // Event 197 is logged with the search state's committed request id before
                    // commit runs.
                    EventLogger.log(EventLogger.createEvent(197)
                            .setRequestId(((SearchState) loadState.searchStateProvider.get()).committedQuery.getRequestIdString()));
                    loadState.commit(loadState.searchQuery);
                    // The pair holds the handle, taken from the result's handle future through
                    // FutureUtil.getNow, and the response; both go to loadResults.
                    pendingLoad = Pair.create((SearchApiHandle) FutureUtil.getNow(loadState.searchResult.getHandleFuture()),
                            loadState.searchResult.getResponse());
                }
                else
                {
                    pendingLoad = null;
                }
            }
            else
            {
                pendingLoad = null;
            }
            if (pendingLoad != null)
            {
                // The search state and the base page are reset before the query check below, so
                // they are reset even if the load is then abandoned.
                this.searchState.onResultsLoadStarted();
                this.webAppState.resetBasePage();
                final Query webViewQuery = this.webViewRenderState.committedQuery;
                // An empty committed query aborts the load after logging. No callbacks are
                // registered, and lastShownResult keeps its old value.
                if (webViewQuery == Query.EMPTY)
                {
                    Logger2.logError("WebViewWorkerImpl", "WebViewRenderState#getWebViewQuery returned empty Query for page to be loaded into the WebView.");
                }
                else
                {
                    // This call also builds the controller, WebView and agsaExtension on first
                    // use, which the setCurrentQuery call below depends on.
                    WebViewLoad webViewLoad = getWebViewController()
                            .loadResults(webViewQuery, (SearchApiHandle) pendingLoad.first, (SearchResponse) pendingLoad.second);
                    // loadResults must return a load; a null one fails here, before any callback
                    // is registered.
                    Preconditions.checkNotNull(webViewLoad);
                    // Both callbacks run on the UI thread through taskRunner and capture
                    // webViewQuery, so a late completion reports against the query it was started
                    // for.
                    this.taskRunner.addUiCallback(webViewLoad.getReadyToShowFuture(), new NamedUiFutureCallback("Ready to show callback")
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            // onReadyToShow receives the query before the ready flag is set.
                            WebViewWorkerImpl.this.webViewRenderState.onReadyToShow(webViewQuery);
                            WebViewWorkerImpl.this.webViewRenderState.setReadyToShow(true);
                        }

                        @Override
                        public void onFailure(Throwable th)
                        {
                            // With flag 810 set, failures of this future are dropped without
                            // reporting.
                            if (!WebViewWorkerImpl.this.configFlags.getBoolean(810))
                            {
                                ErrorReporter reporter = (ErrorReporter) WebViewWorkerImpl.this.errorReporterLazy.get();
                                // A generic error is reported first; a separate IO error then
                                // becomes the SearchError that the render state receives.
                                reporter.forGsaError(new GenericGsaError(29, 917507)).withBugId(17108492).report();
                                GsaIOException exception = new GsaIOException(851969);
                                SearchError searchError = WebViewController.createSearchError(reporter, exception, webViewQuery);
                                WebViewWorkerImpl.this.webViewRenderState.onError(webViewQuery, searchError);
                            }
                        }
                    });
                    this.taskRunner.addUiCallback(webViewLoad.getDoneFuture(), new NamedUiFutureCallback("WebView done callback")
                    {
                        @Override
                        public void onSuccess(Object result)
                        {
                            WebViewWorkerImpl.this.webViewRenderState.onWebViewDone(webViewQuery);
                        }

                        @Override
                        public void onFailure(Throwable th)
                        {
                            if (!WebViewWorkerImpl.this.configFlags.getBoolean(810))
                            {
                                ErrorReporter reporter = (ErrorReporter) WebViewWorkerImpl.this.errorReporterLazy.get();
                                // A ProbeException carries its own query and SearchError, which
                                // are used instead of webViewQuery.
                                if (th instanceof ProbeException)
                                {
                                    ProbeException probeException = (ProbeException) th;
                                    WebViewWorkerImpl.this.webViewRenderState.onError(probeException.query, probeException.searchError);
                                }
                                else if (th instanceof CancellationException)
                                {
                                    // A cancelled load is reported as a bug and an error, but
                                    // onError is not called for it.
                                    reporter.reportBug(16838851);
                                    WebViewController.reportError(reporter, new GsaIOException(851970), webViewQuery);
                                }
                                else
                                {
                                    // Any other throwable is wrapped with its cause and delivered
                                    // as a SearchError for webViewQuery.
                                    GenericGsaError error = new GenericGsaError(th, 211, 851974);
                                    SearchError searchError = WebViewController.createSearchError(reporter, error, webViewQuery);
                                    WebViewWorkerImpl.this.webViewRenderState.onError(webViewQuery, searchError);
                                }
                            }
                        }
                    });
                    this.agsaExtension.setCurrentQuery(webViewQuery);
                    // Kept for dump, which reads this handle's HTML.
                    this.lastShownResult = (SearchApiHandle) pendingLoad.first;
                }
            }
            // Bits 4 and 1 of the event trigger the visible-view update. Reading getVisibleView
            // builds the controller if it is missing, while setting null does not.
            if (event.hasChanged(4L) || event.hasChanged(1L))
            {
                if (this.uiState.isShowingResults())
                {
                    ((SearchStats) this.searchStatsLazy.get()).setVisibleView(getWebViewController().getVisibleView());
                }
                else
                {
                    ((SearchStats) this.searchStatsLazy.get()).setVisibleView(null);
                }
            }
            if (event.hasChanged(4L))
            {
                this.uiState.flags.updateFlags(32768L, 0L);
            }
            // Short-circuit: updateFlags runs only when bit 4 changed, and the viewport is pushed
            // only when it returns true. The getWebViewController result is unused; the call
            // ensures agsaExtension exists.
            if (event.hasChanged(4L) && this.uiState.flags.updateFlags(8388608L, 0L))
            {
                getWebViewController();
                this.agsaExtension.updateViewport(this.uiState.scrollTop, this.uiState.headerPadding, this.uiState.footerPadding);
            }
            // The base page is handled in three stages. First, a loader fetch starts when base
            // pages are enabled. Next, fetched content that is ready is shown. Last, when base
            // pages are disabled, the base-page URL is loaded as an ordinary request in the
            // WebView.
            if (event.hasChanged(1L) || event.hasChanged(1024L))
            {
                WebAppState basePageState = this.webAppState;
                String basePageUrl;
                // basePageUrl stays null unless base pages are enabled, no preload fetch is
                // running or waiting to be taken, the state says to load, and the URL is
                // non-empty.
                if (!basePageState.isBasePageEnabled())
                {
                    basePageUrl = null;
                }
                else
                {
                    basePageState.updateState();
                    if (!basePageState.basePagePreloadFetchInProgress && !basePageState.basePagePreloadAwaitingTakeReady)
                    {
                        if (!basePageState.shouldLoadBasePage())
                        {
                            basePageUrl = null;
                        }
                        else
                        {
                            basePageUrl = ((SearchUrlHelper) basePageState.contentProvider.get()).getBasePageUrl();
                            if (TextUtils.isEmpty(basePageUrl))
                            {
                                basePageUrl = null;
                            }
                            else
                            {
                                // While this flag stays set, a later event cannot start another
                                // fetch; the consumer and the cache check below both read it.
                                basePageState.basePagePreloadFetchInProgress = true;
                            }
                        }
                    }
                    else
                    {
                        basePageUrl = null;
                    }
                }
                if (basePageUrl != null)
                {
                    BasePageLoader loader;
                    if (!this.webAppState.isBasePageEnabled())
                    {
                        loader = null;
                    }
                    else
                    {
                        // The loader is created once and reused for later fetches.
                        if (this.basePageLoader == null)
                        {
                            this.basePageLoader = this.webViewFactory.createBasePageLoader();
                        }
                        loader = this.basePageLoader;
                    }
                    if (loader != null)
                    {
                        Preconditions.checkNotNull(this.basePageLoader);
                        // The controller is given the same loader instance.
                        getWebViewController().basePageLoader = this.basePageLoader;
                        // Whatever thread the loader calls back on, the work is posted to the UI
                        // thread, and consume always returns true.
                        ResultConsumer basePageConsumer = new ResultConsumer()
                        {
                            @Override
                            public final boolean consume(Object result)
                            {
                                final CachedContent content = (CachedContent) result;
                                WebViewWorkerImpl.this.taskRunner.runUiTask(new NamedUiRunnable("BasePageConsumer")
                                {
                                    @Override
                                    public void run()
                                    {
                                        boolean changed = true;
                                        if (content != null)
                                        {
                                            WebAppState loadedState = WebViewWorkerImpl.this.webAppState;
                                            DatabaseUtil.checkUiThread();
                                            // Content that arrives after the fetch flag was reset
                                            // is ignored, and no change is notified.
                                            if (loadedState.basePagePreloadFetchInProgress)
                                            {
                                                loadedState.basePageContent = content;
                                                loadedState.basePagePreloadFetchInProgress = false;
                                                loadedState.basePagePreloadAwaitingTakeReady = true;
                                                // Fresh content waits to be taken by the show stage.
                                                // With caching on, the awaiting flag is cleared
                                                // again when isSameContent reports true; otherwise
                                                // the started and finished markers are reset.
                                                if (loadedState.isCachingEnabled())
                                                {
                                                    if (loadedState.isSameContent(content))
                                                    {
                                                        loadedState.basePagePreloadAwaitingTakeReady = false;
                                                    }
                                                    else
                                                    {
                                                        loadedState.basePagePreloadStarted = false;
                                                        loadedState.basePagePreloadFinished = false;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                changed = false;
                                            }
                                            if (changed)
                                            {
                                                loadedState.notifyChanged();
                                            }
                                        }
                                        else
                                        {
                                            WebAppState failedState = WebViewWorkerImpl.this.webAppState;
                                            DatabaseUtil.checkUiThread();
                                            // A null result resets the whole base-page state.
                                            failedState.resetBasePage();
                                        }
                                    }
                                });
                                return true;
                            }
                        };
                        // With caching on, a cached copy that isSameContent does not match is
                        // stored before the fetch starts. The precondition holds because the fetch
                        // flag was set just above.
                        if (this.webAppState.isCachingEnabled())
                        {
                            CachedContent cachedContent = this.basePageLoader.getCachedBasePage(basePageUrl);
                            WebAppState cacheState = this.webAppState;
                            DatabaseUtil.checkUiThread();
                            if (!cacheState.isSameContent(cachedContent))
                            {
                                Preconditions.checkState(cacheState.basePagePreloadFetchInProgress);
                                cacheState.basePageContent = cachedContent;
                            }
                        }
                        // The loader delivers its result to basePageConsumer.
                        this.basePageLoader.loadBasePage(basePageUrl, basePageConsumer);
                    }
                }
                WebAppState cachedState = this.webAppState;
                DatabaseUtil.checkUiThread();
                CachedContent cachedBasePage;
                // Content is taken only when the state says to load, base pages are enabled and
                // the stored content has bytes. Taking it marks the preload started and no longer
                // awaiting.
                if (!cachedState.shouldLoadBasePage())
                {
                    cachedBasePage = null;
                }
                else if (!cachedState.isBasePageEnabled())
                {
                    cachedBasePage = null;
                }
                else
                {
                    cachedBasePage = cachedState.basePageContent;
                    if (cachedBasePage != null && cachedBasePage.getBytes() != null)
                    {
                        cachedState.basePagePreloadStarted = true;
                        cachedState.basePagePreloadAwaitingTakeReady = false;
                    }
                    else
                    {
                        cachedBasePage = null;
                    }
                }
                // Showing the content builds the controller if it does not exist yet.
                if (cachedBasePage != null)
                {
                    getWebViewController().showBasePage(cachedBasePage);
                }
                WebAppState requestState = this.webAppState;
                UriRequest request;
                // Runs only when base pages are disabled, and loads the URL straight into the
                // WebView instead of through the loader; an empty URL loads nothing.
                if (requestState.isBasePageEnabled())
                {
                    request = null;
                }
                else
                {
                    requestState.updateState();
                    if (!requestState.shouldLoadBasePage())
                    {
                        request = null;
                    }
                    else
                    {
                        String url = ((SearchUrlHelper) requestState.contentProvider.get()).getBasePageUrl();
                        if (TextUtils.isEmpty(url))
                        {
                            request = null;
                        }
                        else
                        {
                            // The preload is marked started as soon as the request is built.
                            request = ((SearchUrlHelper) requestState.contentProvider.get())
                                    .createRequest(url, "", true);
                            requestState.basePagePreloadStarted = true;
                        }
                    }
                }
                if (request != null)
                {
                    getWebViewController().loadRequest(request);
                }
            }
            // Only an existing controller reloads. While it is null, reloadRequested stays set and
            // is served on a later event once the controller exists.
            if (this.webViewController != null)
            {
                SearchState reloadState = this.searchState;
                boolean reloadRequested = reloadState.reloadRequested;
                reloadState.reloadRequested = false;
                if (reloadRequested)
                {
                    this.webViewController.reload();
                }
            }
            if (event.hasChanged(8192L))
            {
                WebViewRenderState historyState = this.webViewRenderState;
                boolean historyRefreshPending = historyState.historyRefreshPending;
                historyState.historyRefreshPending = false;
                // The pending flag is cleared either way. The task is scheduled, with the integer
                // from flag 98, only when the flag was set and the render state has a committed
                // query.
                if ((historyRefreshPending ? historyState.committedQuery : null) != null)
                {
                    ((BackgroundTaskScheduler) this.taskSchedulerLazy.get()).scheduleTask("refresh_search_history", this.configFlags.getInteger(98));
                }
            }
            // With no bridge, bridgeResetPending is left set.
            if (event.hasChanged(8192L) && this.javascriptBridge != null)
            {
                WebViewRenderState bridgeState = this.webViewRenderState;
                boolean bridgeResetPending = bridgeState.bridgeResetPending;
                bridgeState.bridgeResetPending = false;
                if (bridgeResetPending)
                {
                    this.javascriptBridge.invalidate();
                }
            }
            if (event.hasChanged(8192L))
            {
                WebViewRenderState scriptState = this.webViewRenderState;
                List scripts;
                // The queue is copied and cleared before running, so each queued script runs once,
                // in queue order, and entries added meanwhile wait for a later event.
                if (!scriptState.pendingJsCallbacks.isEmpty())
                {
                    scripts = new ArrayList<>(scriptState.pendingJsCallbacks);
                    scriptState.pendingJsCallbacks.clear();
                }
                else
                {
                    scripts = null;
                }
                if (scripts != null)
                {
                    for (String script : (List<String>) scripts)
                    {
                        getWebViewController().executeScript(script);
                    }
                }
            }
            // Reports when the WebView does not evaluate a trivial script within the configured delay.
            if (Build.VERSION.SDK_INT >= 19 && this.configFlags.getBoolean(961) && this.webViewRenderState.visible && this.webView != null)
            {
                // evaluateJavascript exists from API 19. Example: with flag 960 at 2000 and no
                // callback within that delay, the delayed task finds awaitingResult still true and
                // reports. A prompt callback clears the flag and cancels the task first.
                long delay = this.configFlags.getInteger(960);
                final AtomicBoolean awaitingResult = new AtomicBoolean(true);
                final ListenableFuture stuckReport = this.taskRunner.runUiDelayedWithFuture(new NamedUiRunnable("Log JS stuck")
                {
                    @Override
                    public void run()
                    {
                        if (awaitingResult.get())
                        {
                            GsaIOException exception = new GsaIOException(851981);
                            ((ErrorReporter) WebViewWorkerImpl.this.errorReporterLazy.get()).forGsaError(exception).withBugId(25350468).report();
                        }
                    }
                }, delay);
                this.webView.evaluateJavascript("1 + 1", new ValueCallback()
                {
                    @Override
                    public void onReceiveValue(Object value)
                    {
                        awaitingResult.set(false);
                        stuckReport.cancel(true);
                    }
                });
                // Clearing visible means the probe runs again only after the render state is made
                // visible once more.
                this.webViewRenderState.setVisible(false);
            }
        }
    }

    @Override
    public final void onTrimMemory()
    {
        // Skipped until the WebView exists; after dispose the WebView is still held and still
        // trimmed.
        if (this.webView != null)
        {
            this.webView.freeMemory();
        }
    }

    /**
     * On its first call, builds the controller, WebView, JavaScript interfaces, extension and
     * optional bridge in one pass on the UI thread, then returns the same controller until dispose
     * clears it. Order matters: the controller must exist before the interfaces that reference it,
     * and the wrapper must be attached before initSettings and the client setters, which read it.
     */
    protected final WebViewController getWebViewController()
    {
        if (this.webViewController == null)
        {
            DatabaseUtil.checkUiThread();
            Preconditions.checkState(this.webViewController == null);
            // One callbacks object is shared by the controller and GsaJsInterface.
            WebViewWorkerCallbacks controllerCallbacks = new WebViewWorkerCallbacks(this);
            WebViewFactory factory = this.webViewFactory;
            SearchState searchState = this.searchState;
            WebAppState webAppState = this.webAppState;
            WebViewRenderState renderState = this.webViewRenderState;
            this.webViewController = new WebViewController((SearchConfig) factory.searchConfigLazy.get(),
                    (SearchSettings) factory.searchSettingsLazy.get(), factory.configFlags, factory.coreServices,
                    (SearchUrlHelper) factory.urlHelperLazy.get(), factory.taskRunner, controllerCallbacks, searchState, webAppState,
                    (SearchRequestHelper) factory.requestHelperLazy.get(), (Supplier) factory.supplierLazy.get(), factory.context,
                    renderState, (CookiesHelper) factory.cookiesHelperLazy.get(), factory.errorReporterLazy,
                    new ResourceInterceptor(factory.backgroundExecutor, factory.context, factory.configFlags, factory.taskRunner, factory.interceptorConfig));
            // The WebView is created after the controller but attached to it only further down,
            // after the interfaces and the initializer.
            this.webView = this.webViewFactory.createWebView();
            this.webView.setTag("RESULTS");
            // A freshly built WebView is running, so the paused mirror restarts at false.
            this.webViewPaused = false;
            WebViewFactory interfaceFactory = this.webViewFactory;
            WebView resultsWebView = this.webView;
            // Only GsaJsInterface goes into the host's list; the extension and the bridge are
            // added to the WebView directly.
            List jsInterfaces = Lists.newArrayList();
            jsInterfaces.add(new GsaJsInterface(this.sessionState, this.contextState, this.searchState, this.serviceState,
                    this.voiceOnboardingState, this.webViewRenderState, this, this.webViewController, controllerCallbacks,
                    interfaceFactory.jsHandlerRegistry, this.intentStarter, interfaceFactory.context,
                    interfaceFactory.context.getPackageName(), interfaceFactory.taskRunner,
                    (JsConfig) interfaceFactory.jsConfigLazy.get(), interfaceFactory.locationProvider, interfaceFactory.userAgentHelper,
                    interfaceFactory.jsCallbacks, interfaceFactory.searchConfigLazy, interfaceFactory.urlHelperLazy,
                    interfaceFactory.accountProvider, interfaceFactory.configFlags));
            JsInterfaceHost jsInterfaceHost = new JsInterfaceHost(resultsWebView, (SearchSettings) interfaceFactory.searchSettingsLazy.get(),
                    ((SearchConfig) interfaceFactory.searchConfigLazy.get()).preferenceController.getPreferences(), jsInterfaces,
                    interfaceFactory.coreServices, interfaceFactory.taskRunner);
            if (this.configFlags.getInteger(902) != 0)
            {
                this.preferenceChangeListener = new PreferenceChangeListener(this.mContext, this.webViewController);
            }
            AgsaExtensionConfig extensionConfig = AgsaExtension.createConfig(this.urlHelper);
            this.agsaExtension = new AgsaExtension(this.mContext, this.intentStarter, this.urlHelper, extensionConfig,
                    (SearchConfig) this.searchConfigLazy.get(), this.actionState, this.uiState, this.taskRunner, this.clockLazy,
                    this.networkLazy, new ExtensionHelper(), this.preferenceChangeListener, this.configFlags);
            // Page script reaches the extension under the name agsa_ext.
            this.webView.addJavascriptInterface(this.agsaExtension, "agsa_ext");
            if (this.configFlags.getBoolean(348))
            {
                WebViewFactory bridgeFactory = this.webViewFactory;
                WebViewController bridgeController = this.webViewController;
                AgsaExtensionConfig bridgeExtensionConfig = AgsaExtension.createConfig((SearchUrlHelper) bridgeFactory.urlHelperLazy.get());
                this.javascriptBridge = new JavascriptBridge(bridgeController, bridgeFactory.backgroundExecutor, bridgeFactory.taskRunner,
                        bridgeFactory.bridgeSettings, bridgeExtensionConfig);
                // The bridge's script name comes from flag 349 rather than a fixed string.
                this.webView.addJavascriptInterface(this.javascriptBridge, this.configFlags.getString(349));
            }
            // The initializer runs on the WebView before the controller takes it.
            this.webViewInitializer.initialize(this.webView);
            WebViewController controller = this.webViewController;
            WebView controllerWebView = this.webView;
            WebViewWrapper wrapper = new WebViewWrapper(controllerWebView);
            // The controller was built just above, so its wrapper is still unset and this check
            // passes.
            Preconditions.checkState(controller.webViewWrapper == null, "WebView may only be set once.");
            controller.webViewWrapper = wrapper;
            WebViewWrapper backgroundWrapper = controller.webViewWrapper;
            int backgroundColor = controller.webViewWrapper.webView.getResources().getColor(R.color.activity_background);
            // Each direct change to the wrapped WebView bumps modificationCount first, and each
            // finished setup part is recorded with a SetupStep.
            backgroundWrapper.modificationCount.incrementAndGet();
            backgroundWrapper.webView.setBackgroundColor(backgroundColor);
            controller.recordSetupStep(new SetupStep(8));
            WebViewWrapper descriptionWrapper = controller.webViewWrapper;
            descriptionWrapper.modificationCount.incrementAndGet();
            descriptionWrapper.webView.setContentDescription("");
            controller.recordSetupStep(new SetupStep(9));
            controller.jsInterfaceHost = jsInterfaceHost;
            // initSettings and the client setters below need the wrapper attached above.
            Preconditions.checkState(controller.webViewWrapper != null);
            controller.initSettings();
            controller.webViewWrapper.setWebViewClient(controller.webViewClient);
            controller.recordSetupStep(new SetupStep(5));
            controller.webViewWrapper.setWebChromeClient(new GsaWebChromeClient(controller.webViewWrapper, controller.chromeDelegate, controller.taskRunner, controller.errorReporterLazy));
            controller.recordSetupStep(new SetupStep(6));
            WebViewWrapper pictureWrapper = controller.webViewWrapper;
            WebView.PictureListener pictureListener = controller.pictureListener;
            pictureWrapper.webView.setPictureListener(pictureListener);
            controller.recordSetupStep(new SetupStep(7));
            // WebView.setWebContentsDebuggingEnabled applies to every WebView in the process. It
            // is turned on only from API 19, and only when the debug_js_injection_enabled
            // preference is true.
            if (Build.VERSION.SDK_INT >= 19 && controller.searchConfig.preferenceController.getPreferences().getBoolean("debug_js_injection_enabled", false))
            {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Third-party cookies are enabled only under flag 829 and from API 21, where
            // CookieManager.setAcceptThirdPartyCookies exists. Step 16 is recorded under the flag
            // on any API level.
            if (controller.configFlags.getBoolean(829))
            {
                CookiesHelper cookiesHelper = controller.cookiesHelper;
                WebView cookieWebView = controller.webViewWrapper.webView;
                if (AndroidVersion.SDK_INT >= 21)
                {
                    Preconditions.checkNotNull(cookieWebView);
                    // When the WebView thread marker is set, the call is refused and logged
                    // instead.
                    if (CookiesHelper.webViewThreadMarker.get() != null)
                    {
                        Logger2.logWtf("Cookies",
                                "setAcceptThirdPartyCookiesInInitialized must not be called on WebView thread");
                    }
                    else if (cookiesHelper.cookieManager != null)
                    {
                        cookiesHelper.cookieManager.setAcceptThirdPartyCookies(cookieWebView, true);
                    }
                    else
                    {
                        // A missing cookie manager is reported silently and logged, not thrown.
                        ErrorReporter.reportSilently(23795454);
                        Logger2.logWarning("Cookies",
                                "Could not enable / disable third-party cookies: CookieManager not initialised");
                    }
                }
                controller.recordSetupStep(new SetupStep(16));
            }
        }
        return this.webViewController;
    }

    /**
     * Detaches the current client with message 2, zeroes its id, then tears down the controller,
     * bridge and listener. The WebView itself is kept, so onTrimMemory still works, and disposed
     * stops pause toggling. With the controller cleared, a later getWebViewController call would
     * build a new one.
     */
    @Override
    public final void dispose()
    {
        WebViewRenderState renderState = this.webViewRenderState;
        long clientId = renderState.lastRenderTimestamp;
        renderState.lastRenderTimestamp = 0L;
        if (clientId != 0L)
        {
            this.searchController.dispatchToClient(clientId, 2, null);
        }
        if (this.webViewController != null)
        {
            this.webViewController.dispose();
        }
        if (this.javascriptBridge != null)
        {
            this.javascriptBridge.invalidate();
        }
        if (this.preferenceChangeListener != null)
        {
            this.preferenceChangeListener.reset();
        }
        this.disposed = true;
        this.webViewController = null;
        this.workerCallback = null;
    }

    /**
     * Opens a UriRequest outside the WebView. A malformed URI shows the no-handler message and
     * reports an error instead of starting anything.
     */
    final void startExternalIntent(UriRequest uriRequest)
    {
        try
        {
            Intent intent = this.urlHelper.createIntent(uriRequest.mUri);
            Map headers = uriRequest.getHeaders();
            // Request headers are forwarded as a Bundle of strings under the browser headers
            // extra; with no headers, the extra is left out.
            if (!headers.isEmpty())
            {
                Bundle bundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet())
                {
                    bundle.putString((String) entry.getKey(), (String) entry.getValue());
                }
                intent.putExtra("com.android.browser.headers", bundle);
            }
            intent.putExtra("com.google.android.apps.gsa.shared.util.starter.IntentStarter.USE_TRANSITION", 1);
            intent.putExtra("com.google.android.apps.gsa.shared.util.starter.IntentStarter.ERROR_TOAST_ID",
                    R.string.no_url_handler);
            String assistPackage = this.serviceState.originalAssistPackage;
            // The intent is pinned to the original assist package only when that name is valid and
            // the intent is not handled inside this app.
            if (PackageNames.isValid(assistPackage)
                    && !IntentUtil.isHandledInternally(intent, this.mContext))
            {
                intent.setPackage(assistPackage);
            }
            boolean notVisible = !this.uiState.isActivityVisible();
            boolean locked = this.serviceState.deviceLocked;
            // Example: a hidden activity and an unlocked device give a new task; a visible
            // activity or a locked device does not.
            boolean asNewTask = notVisible && !locked;
            IntentUtil.prepareIntent(this.mContext, intent, asNewTask, false, assistPackage);
            EventLogger.log(EventLogger.createEvent(564)
                    .setRequestId(this.searchState.query.getRequestIdString()));
            // A false return from startIntent is reported as an error.
            if (!this.intentStarter.startIntent(intent))
            {
                ((ErrorReporter) this.errorReporterLazy.get()).reportError(new GenericGsaError(29, 851975));
            }
        }
        catch (URISyntaxException e)
        {
            Logger2.logException("WebViewWorkerImpl", e, "Malformed URI: %s",
                    uriRequest.mUri);
            this.searchController.showMessage(null, R.string.no_url_handler, new Object[0]);
            ((ErrorReporter) this.errorReporterLazy.get()).reportError(new GenericGsaError(29, 851976));
        }
    }

    /**
     * Writes the controller, an optional HTML copy of the last results page, the base-page loader
     * when one exists, the WebView and the dumpable state, in that order. The HTML is read only
     * for a full dump with a last result. The reader is closed even if copying fails, and an empty
     * page adds no extra.
     */
    @Override
    public void dump(Dumper dumper)
    {
        dumper.dumpTitle("WebViewWorkerImpl");
        dumper.dumpChild(this.webViewController);
        try
        {
            if (this.lastShownResult != null && dumper.isFullDump())
            {
                Reader reader = this.lastShownResult.getHtmlReader();
                if (reader != null)
                {
                    StringBuilder builder = new StringBuilder();
                    try
                    {
                        CharStreams.copy(reader, builder);
                    }
                    finally
                    {
                        reader.close();
                    }
                    String html = builder.toString();
                    if (!html.isEmpty() && dumper.isFullDump())
                    {
                        dumper.extras.put("last_shown_srp_html", html);
                    }
                }
            }
        }
        catch (IOException e)
        {
            // The page HTML is optional in the dump.
        }
        if (this.basePageLoader != null)
        {
            dumper.dumpChild(this.basePageLoader);
        }
        WebViewDumpUtil.dump(dumper.section(null), this.webView, false);
        dumper.dumpChild(this.dumpableState);
    }

    /**
     * Must run on the UI thread. Building the listener forces getWebViewController first, so the
     * controller and agsaExtension passed in are set.
     */
    @Override
    public final WebViewStateListener createQueryListener(Query query)
    {
        DatabaseUtil.checkUiThread();
        return new WebViewQueryListener(query, getWebViewController(), this.searchState, this.webViewRenderState, this.webAppState, this.agsaExtension);
    }

}
