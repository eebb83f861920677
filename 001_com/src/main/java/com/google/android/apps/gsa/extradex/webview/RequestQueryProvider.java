package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Exposes the query stored in one WebViewRequest, the same instance on every get.
 */
public final class RequestQueryProvider implements a.a.d_2 {

    private final WebViewRequest request;

    public RequestQueryProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return (Query) a.a.k_2.b(request.query, "Cannot return null from a non-@Nullable @Provides method");
    }
}
