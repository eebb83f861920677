/*
 * Exposes the response of the search request stored in a WebViewRequest; get calls getResponse on
 * every call instead of caching it, and a null response raises a NullPointerException.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchResponse;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestResponseProvider implements Factory {

    private final WebViewRequest request;

    public RequestResponseProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(request.searchRequest.getResponse(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
