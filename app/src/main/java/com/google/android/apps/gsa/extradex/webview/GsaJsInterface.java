/*
 * Bridges calls from the results page's JavaScript into the app. The WebView invokes the annotated
 * methods on a thread other than the UI thread. Each method therefore captures its arguments and
 * posts a named runnable through the task runner's UI queue, and the page's call returns before
 * that work runs. The runnable then calls the page callbacks, or the worker for URLs opened
 * outside, reading the controller's current query where needed.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.JsConfig;
import com.google.android.apps.gsa.search.core.state.ContextState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SessionState;
import com.google.android.apps.gsa.search.core.state.VoiceOnboardingState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

import dagger.Lazy;

/**
 * The app's JavaScript interface of the results page: the page reports that it showed its
 * results, asks for a refresh, closes its window or opens a link outside. Each call runs on the UI
 * thread.
 */
public class GsaJsInterface {
    /** The name under which the page reaches this interface. */
    static final String JS_NAME = "agsa";

    final SessionState sessionState;
    final ContextState contextState;
    final SearchState searchState;
    final ServiceState serviceState;
    final VoiceOnboardingState voiceOnboardingState;
    final WebViewRenderState renderState;
    /**
     * Starts the external intent for openUrl.
     */
    final WebViewWorkerImpl worker;
    /**
     * Asked for the current query when the page closes its window.
     */
    final WebViewController controller;
    /**
     * Receives the showedSrp, refresh and closeWindow calls from the page.
     */
    final PageCallbacks pageCallbacks;
    final Object jsHandlerRegistry;
    final IntentStarter intentStarter;
    final Context context;
    final String packageName;
    /**
     * Moves every page call onto the UI thread.
     */
    final TaskRunner taskRunner;
    final JsConfig jsConfig;
    final Object locationProvider;
    final Object userAgentHelper;
    final Object jsCallbacks;
    final Lazy searchConfigLazy;
    final Lazy urlHelperLazy;
    final Object accountProvider;
    final GsaConfigFlags configFlags;

    public GsaJsInterface(SessionState sessionState, ContextState contextState, SearchState searchState,
            ServiceState serviceState, VoiceOnboardingState voiceOnboardingState, WebViewRenderState renderState,
            WebViewWorkerImpl worker, WebViewController controller, PageCallbacks pageCallbacks,
            Object jsHandlerRegistry, IntentStarter intentStarter, Context context, String packageName,
            TaskRunner taskRunner, JsConfig jsConfig, Object locationProvider, Object userAgentHelper,
            Object jsCallbacks, Lazy searchConfigLazy, Lazy urlHelperLazy, Object accountProvider,
            GsaConfigFlags configFlags) {
        this.sessionState = sessionState;
        this.contextState = contextState;
        this.searchState = searchState;
        this.serviceState = serviceState;
        this.voiceOnboardingState = voiceOnboardingState;
        this.renderState = renderState;
        this.worker = worker;
        this.controller = controller;
        this.pageCallbacks = pageCallbacks;
        this.jsHandlerRegistry = jsHandlerRegistry;
        this.intentStarter = intentStarter;
        this.context = context;
        this.packageName = packageName;
        this.taskRunner = taskRunner;
        this.jsConfig = jsConfig;
        this.locationProvider = locationProvider;
        this.userAgentHelper = userAgentHelper;
        this.jsCallbacks = jsCallbacks;
        this.searchConfigLazy = searchConfigLazy;
        this.urlHelperLazy = urlHelperLazy;
        this.accountProvider = accountProvider;
        this.configFlags = configFlags;
    }

    /**
     * The event id and visual-response flag reach onShowedSrp unchanged, only later and on the UI
     * thread.
     */
    @JavascriptInterface
    public void showedSrp(final String eventId, final boolean isVisualResponse) {
        this.taskRunner.runUiTask(new NamedUiRunnable("showedSrp") {
            @Override
            public void run() {
                GsaJsInterface.this.pageCallbacks.onShowedSrp(eventId, isVisualResponse);
            }
        });
    }

    @JavascriptInterface
    public void refresh() {
        this.taskRunner.runUiTask(new NamedUiRunnable("refresh") {
            @Override
            public void run() {
                GsaJsInterface.this.pageCallbacks.onRefresh();
            }
        });
    }

    @JavascriptInterface
    public void closeWindow() {
        this.taskRunner.runUiTask(new NamedUiRunnable("closeWindow") {
            @Override
            public void run() {
                // The current query is read when the runnable runs on the UI thread, not when the
                // page made the call. If the query changes in between, the newer one is passed on.
                GsaJsInterface.this.pageCallbacks.onCloseWindow(GsaJsInterface.this.controller.getCurrentQuery());
            }
        });
    }

    /** Opens the URL outside the WebView. */
    @JavascriptInterface
    public void openUrl(final String url) {
        this.taskRunner.runUiTask(new NamedUiRunnable("openUrl") {
            @Override
            public void run() {
                // The URL string is parsed on the UI thread inside the runnable, and the worker
                // receives it wrapped in a UriRequest.
                GsaJsInterface.this.worker.startExternalIntent(new UriRequest(Uri.parse(url)));
            }
        });
    }
}
