package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;

import java.util.concurrent.Callable;

/**
 * Callable that asks the listener to create a web view for the captured API handle and response.
 */
final class WebViewTasks$2 implements Callable {

    final WebViewStateListener listener;
    final SearchApiHandle apiHandle;
    final SearchResponse response;

    WebViewTasks$2(WebViewStateListener listener, SearchApiHandle apiHandle, SearchResponse response) {
        this.listener = listener;
        this.apiHandle = apiHandle;
        this.response = response;
    }

    @Override
    public Object call() {
        // Whatever createWebView returns becomes the result of this Callable, and so of any future
        // it is submitted through.
        return listener.createWebView(apiHandle, response);
    }
}
