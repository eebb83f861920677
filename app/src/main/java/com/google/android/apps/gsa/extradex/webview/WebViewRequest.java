/*
 * Bundles the query, search request and state listener of one web view request; the fields are
 * package-private and final, read directly by the Request provider factories, and are not checked
 * for null until those factories' get runs.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.search.Query;

public class WebViewRequest {

    final Query query;
    final SearchRequest searchRequest;
    final WebViewStateListener webViewState;

    public WebViewRequest(Query query, SearchRequest searchRequest, WebViewStateListener webViewState) {
        this.query = query;
        this.searchRequest = searchRequest;
        this.webViewState = webViewState;
    }
}
