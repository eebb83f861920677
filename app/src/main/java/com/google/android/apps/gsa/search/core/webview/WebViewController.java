package com.google.android.apps.gsa.search.core.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.apps.gsa.extradex.webview.JsInterfaceHost;
import com.google.android.apps.gsa.extradex.webview.NavigationCallbacks;
import com.google.android.apps.gsa.extradex.webview.PageCallbacks;
import com.google.android.apps.gsa.extradex.webview.ResourceInterceptor;
import com.google.android.apps.gsa.extradex.webview.SetupStep;
import com.google.android.apps.gsa.extradex.webview.basepage.BasePageLoader;
import com.google.android.apps.gsa.search.core.CookiesHelper;
import com.google.android.apps.gsa.search.core.cache2.CachedContent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.config.SearchSettings;
import com.google.android.apps.gsa.search.core.google.SearchRequestHelper;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Supplier;
import com.google.common.io.CharStreams;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

/**
 * Controls the WebView that shows the search results page: it loads each results page that the
 * webview worker hands it, tells when the page can be shown and when the WebView is done with it,
 * and reports the user's navigation in the page. WebViewStateListener.createWebView hands out the
 * controller for a results page.
 */
public class WebViewController implements Dumpable {
    /** Error code of a results page that the WebView failed to load. */
    static final int LOAD_FAILED = 851972;

    public final SearchConfig searchConfig;
    final SearchSettings searchSettings;
    public final GsaConfigFlags configFlags;
    final SearchUrlHelper urlHelper;
    public final TaskRunner taskRunner;
    final NavigationCallbacks navigationCallbacks;
    final PageCallbacks pageCallbacks;
    final SearchState searchState;
    final WebAppState webAppState;
    final SearchRequestHelper requestHelper;
    /** The user agent that the results WebView sends. */
    final Supplier userAgentSupplier;
    final Context context;
    final WebViewRenderState renderState;
    public final CookiesHelper cookiesHelper;
    public final Lazy errorReporterLazy;
    final ResourceInterceptor resourceInterceptor;

    /** Set once, by whoever creates the WebView. */
    public WebViewWrapper webViewWrapper;
    public JsInterfaceHost jsInterfaceHost;
    public BasePageLoader basePageLoader;

    public final WebViewClient webViewClient = new ResultsWebViewClient();
    public final ChromeDelegate chromeDelegate = new ChromeDelegate() {
        @Override
        public void onCloseWindow() {
            WebViewController.this.pageCallbacks.onCloseWindow(WebViewController.this.currentQuery);
        }
    };
    /** The first picture of a loaded page means that the page can be shown. */
    public final WebView.PictureListener pictureListener = new WebView.PictureListener() {
        @Override
        public void onNewPicture(WebView view, Picture picture) {
            markReadyToShow();
        }
    };

    private final List<SetupStep> setupSteps = new ArrayList<>();

    /** The query whose page the WebView shows or loads, Query.EMPTY before the first. */
    Query currentQuery = Query.EMPTY;
    private SearchApiHandle currentHandle;
    private SettableFuture readyToShowFuture;
    private SettableFuture doneFuture;
    private int loadCount;

    public <C extends NavigationCallbacks & PageCallbacks> WebViewController(SearchConfig searchConfig,
            SearchSettings searchSettings, GsaConfigFlags configFlags, Object coreServices,
            SearchUrlHelper urlHelper, TaskRunner taskRunner, C callbacks, SearchState searchState,
            WebAppState webAppState, SearchRequestHelper requestHelper, Supplier userAgentSupplier,
            Context context, WebViewRenderState renderState, CookiesHelper cookiesHelper,
            Lazy errorReporterLazy, ResourceInterceptor resourceInterceptor) {
        this.searchConfig = searchConfig;
        this.searchSettings = searchSettings;
        this.configFlags = configFlags;
        this.urlHelper = urlHelper;
        this.taskRunner = taskRunner;
        this.navigationCallbacks = callbacks;
        this.pageCallbacks = callbacks;
        this.searchState = searchState;
        this.webAppState = webAppState;
        this.requestHelper = requestHelper;
        this.userAgentSupplier = userAgentSupplier;
        this.context = context;
        this.renderState = renderState;
        this.cookiesHelper = cookiesHelper;
        this.errorReporterLazy = errorReporterLazy;
        this.resourceInterceptor = resourceInterceptor;
    }

    /** What the WebChromeClient hands on to the controller. */
    public interface ChromeDelegate {
        void onCloseWindow();
    }

    public final Query getCurrentQuery() {
        return this.currentQuery;
    }

    public final void recordSetupStep(SetupStep step) {
        this.setupSteps.add(step);
    }

    /** JavaScript, DOM storage and the user agent; the WebView must be set. */
    public final void initSettings() {
        WebSettings settings = this.webViewWrapper.webView.getSettings();
        this.webViewWrapper.modificationCount.incrementAndGet();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // window.close() from the page reaches onCloseWindow only with multiple windows.
        settings.setSupportMultipleWindows(true);
        Object userAgent = this.userAgentSupplier != null ? this.userAgentSupplier.get() : null;
        if (userAgent != null) {
            settings.setUserAgentString(userAgent.toString());
        }
        if (this.jsInterfaceHost != null) {
            this.jsInterfaceHost.install();
        }
        recordSetupStep(new SetupStep(1));
    }

    /**
     * Loads the page of a results response into the WebView. The load's first future is done once
     * the page can be shown, the second once the WebView has finished it. A load that a later one
     * replaces (the worker loads a query's page again once its results are set) ends with that one:
     * the WebView drops its page, which has not failed.
     */
    public final WebViewLoad loadResults(Query query, SearchApiHandle handle, SearchResponse response) {
        SettableFuture replacedReadyToShow = this.readyToShowFuture;
        SettableFuture replacedDone = this.doneFuture;
        this.loadCount++;
        this.currentQuery = query;
        this.currentHandle = handle;
        this.readyToShowFuture = SettableFuture.create();
        this.doneFuture = SettableFuture.create();
        if (replacedDone != null) {
            replacedReadyToShow.setFuture(this.readyToShowFuture);
            replacedDone.setFuture(this.doneFuture);
        }
        WebViewLoad load = new WebViewLoad(this.readyToShowFuture, this.doneFuture);
        if (handle == null) {
            failLoad(new GsaIOException("No page for the results", LOAD_FAILED));
            return load;
        }
        String html;
        try {
            Reader reader = handle.getHtmlReader();
            StringBuilder builder = new StringBuilder();
            if (reader != null) {
                CharStreams.copy(reader, builder);
            }
            html = builder.toString();
        } catch (IOException e) {
            failLoad(new GsaIOException(e, LOAD_FAILED));
            return load;
        }
        if (this.resourceInterceptor != null) {
            this.resourceInterceptor.setPage(handle);
        }
        String baseUrl = handle.request != null ? handle.request.mUri.toString() : null;
        this.webViewWrapper.modificationCount.incrementAndGet();
        this.webViewWrapper.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        return load;
    }

    /** Shows a base page that was cached or just loaded. */
    public final void showBasePage(CachedContent content) {
        byte[] bytes = content.getBytes();
        String html = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        this.webViewWrapper.modificationCount.incrementAndGet();
        this.webViewWrapper.webView.loadDataWithBaseURL(content.getKey(), html, "text/html", "UTF-8", null);
    }

    public final void loadRequest(UriRequest request) {
        this.webViewWrapper.modificationCount.incrementAndGet();
        this.webViewWrapper.webView.loadUrl(request.mUri.toString(), request.getHeaders());
    }

    /** Goes back in the WebView's history; false when it has nothing to go back to. */
    public final boolean goBack() {
        WebView webView = this.webViewWrapper.webView;
        if (!webView.canGoBack()) {
            return false;
        }
        this.webViewWrapper.modificationCount.incrementAndGet();
        webView.goBack();
        return true;
    }

    public final void reload() {
        this.webViewWrapper.modificationCount.incrementAndGet();
        this.webViewWrapper.webView.reload();
    }

    public final void executeScript(String script) {
        this.webViewWrapper.modificationCount.incrementAndGet();
        this.webViewWrapper.webView.evaluateJavascript(script, null);
    }

    /** The view that shows the results: the WebView's tag, or null before there is a WebView. */
    public final Object getVisibleView() {
        return this.webViewWrapper == null ? null : this.webViewWrapper.webView.getTag();
    }

    /** The current page's can-show future; done at once when nothing is loading. */
    public final ListenableFuture getFuture() {
        return this.readyToShowFuture != null ? this.readyToShowFuture : Futures.immediateFuture(null);
    }

    /** The current page's done future; done at once when nothing is loading. */
    public final ListenableFuture load() {
        return this.doneFuture != null ? this.doneFuture : Futures.immediateFuture(null);
    }

    public final void dispose() {
        cancelPendingLoad();
        if (this.webViewWrapper != null) {
            this.webViewWrapper.modificationCount.incrementAndGet();
            this.webViewWrapper.webView.stopLoading();
        }
    }

    final void markReadyToShow() {
        if (this.readyToShowFuture != null) {
            this.readyToShowFuture.set(null);
        }
    }

    final void markDone() {
        markReadyToShow();
        if (this.doneFuture != null) {
            this.doneFuture.set(null);
        }
    }

    private void failLoad(Throwable error) {
        this.readyToShowFuture.setException(error);
        this.doneFuture.setException(error);
    }

    private void cancelPendingLoad() {
        if (this.readyToShowFuture != null) {
            this.readyToShowFuture.cancel(false);
        }
        if (this.doneFuture != null) {
            this.doneFuture.cancel(false);
        }
    }

    /** Reports the error and returns the search error that the render state shows for the query. */
    public static SearchError createSearchError(ErrorReporter reporter, GsaError error, Query query) {
        reportError(reporter, error, query);
        return new SearchError(query, error);
    }

    public static void reportError(ErrorReporter reporter, GsaError error, Query query) {
        ErrorReporter.forGsaError(error).report();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("WebViewController");
        dumper.dumpObject("Query", this.currentQuery);
        dumper.forKey("Loads").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.loadCount)));
        dumper.forKey("Setup steps").dumpValue(Redactable.nonSensitive(String.valueOf(this.setupSteps)));
    }

    /** Hands the page's navigation, its end and its errors to the controller. */
    final class ResultsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String current = view.getUrl();
            WebViewController.this.navigationCallbacks.onNavigation(current == null ? null : Uri.parse(current),
                    request.getUrl(), WebViewController.this.currentQuery);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            markReadyToShow();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            markDone();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && WebViewController.this.doneFuture != null) {
                GsaIOException exception = new GsaIOException(String.valueOf(error.getDescription()), LOAD_FAILED);
                WebViewController.this.readyToShowFuture.setException(exception);
                WebViewController.this.doneFuture.setException(exception);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return WebViewController.this.resourceInterceptor == null ? null
                    : WebViewController.this.resourceInterceptor.intercept(request.getUrl().toString());
        }
    }
}
