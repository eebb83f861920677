/*
 * Exposes the query stored in a WebViewRequest as an injectable value; get reads the field on
 * every call and throws a NullPointerException if it is null.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.search.Query;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestQueryProvider implements Factory {

    private final WebViewRequest request;

    public RequestQueryProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(request.query, "Cannot return null from a non-@Nullable @Provides method");
    }
}
