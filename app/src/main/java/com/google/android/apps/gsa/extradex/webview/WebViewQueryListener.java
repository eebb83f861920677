/*
 * Binds one Query to a WebViewStateListener so each render event reaches the render state tagged
 * with that query. Start, finish, result updates and errors go to the render state, and a reset
 * goes to the web app state. createWebView loads the page through the shared controller and points
 * the extension, if there is one, at the query.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.AgsaExtension;
import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * The render lifecycle of one query's results page, handed to the render state under that query:
 * the render state ignores the calls of a query that is no longer committed.
 */
class WebViewQueryListener implements WebViewStateListener {
    /**
     * Fixed for the listener's life; every forwarded call carries it.
     */
    final Query query;
    final WebViewController controller;
    final SearchState searchState;
    final WebViewRenderState renderState;
    final WebAppState webAppState;
    final AgsaExtension agsaExtension;

    WebViewQueryListener(Query query, WebViewController controller, SearchState searchState,
            WebViewRenderState renderState, WebAppState webAppState, AgsaExtension agsaExtension) {
        this.query = query;
        this.controller = controller;
        this.searchState = searchState;
        this.renderState = renderState;
        this.webAppState = webAppState;
        this.agsaExtension = agsaExtension;
    }

    @Override
    public void onRenderStarted() {
        this.renderState.onResultsPageStart(this.query);
    }

    @Override
    public void onRenderFinished() {
        this.renderState.onResultsPageEnd(this.query);
    }

    /** A new page replaces the base page. */
    @Override
    public void onRenderReset() {
        this.webAppState.resetBasePage();
    }

    /** Loads the response's page into the results WebView and hands out its controller. */
    @Override
    public WebViewController createWebView(SearchApiHandle searchApiHandle, SearchResponse searchResponse) {
        // The page is loaded before the extension learns the query, and the controller returned is
        // the one held here on every call, not a new one.
        this.controller.loadResults(this.query, searchApiHandle, searchResponse);
        // The extension may be absent; then only the page is loaded.
        if (this.agsaExtension != null) {
            this.agsaExtension.setCurrentQuery(this.query);
        }
        return this.controller;
    }

    @Override
    public void onSearchResultUpdated(SearchRequest searchRequest) {
        this.renderState.setSearchResult(this.query, searchRequest);
    }

    @Override
    public void onError(SearchError searchError) {
        // Errors are not handled here; the render state decides what to do for this query.
        this.renderState.onSearchError(this.query, searchError);
    }
}
