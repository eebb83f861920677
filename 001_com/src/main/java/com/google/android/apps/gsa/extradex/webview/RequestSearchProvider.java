package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;

/**
 * Exposes the SearchRequest stored in one WebViewRequest, the same instance on every get.
 */
public final class RequestSearchProvider implements a.a.d_2 {

    private final WebViewRequest request;

    public RequestSearchProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return (SearchRequest) a.a.k_2.b(request.searchRequest,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
