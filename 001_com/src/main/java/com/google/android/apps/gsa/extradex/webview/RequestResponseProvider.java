package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchResponse;

/**
 * Exposes the request's response, read anew from getResponse on every get rather than stored.
 */
public final class RequestResponseProvider implements a.a.d_2 {

    private final WebViewRequest request;

    public RequestResponseProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return (SearchResponse) a.a.k_2.b(request.searchRequest.getResponse(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
