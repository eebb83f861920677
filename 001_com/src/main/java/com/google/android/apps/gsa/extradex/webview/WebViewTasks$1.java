package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;

/**
 * Runnable that hands the captured search request to the listener as an updated search result.
 */
final class WebViewTasks$1 implements Runnable {

    final WebViewStateListener listener;
    final SearchRequest request;

    WebViewTasks$1(WebViewStateListener listener, SearchRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        listener.onSearchResultUpdated(this.request);
    }
}
