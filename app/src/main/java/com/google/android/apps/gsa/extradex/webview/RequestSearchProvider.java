/*
 * Exposes the SearchRequest stored in a WebViewRequest as an injectable value; get reads the field
 * on every call and throws a NullPointerException when it is null.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestSearchProvider implements Factory {

    private final WebViewRequest request;

    public RequestSearchProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(request.searchRequest,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
