package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;

/**
 * Callback contract for a web results renderer: render start, finish and reset, search result
 * updates and errors, plus building a WebViewController from a SearchApiHandle and a
 * SearchResponse.
 */
public interface WebViewStateListener {
    void onRenderStarted();

    void onRenderFinished();

    void onRenderReset();

    WebViewController createWebView(SearchApiHandle searchApiHandle, SearchResponse searchResponse);

    void onSearchResultUpdated(SearchRequest searchRequest);

    void onError(SearchError searchError);
}
