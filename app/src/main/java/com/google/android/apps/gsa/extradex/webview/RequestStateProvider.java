/*
 * Exposes the WebViewStateListener stored in a WebViewRequest as an injectable value; get reads
 * the field each time and throws a NullPointerException with the message when it is null.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestStateProvider implements Factory {

    private final WebViewRequest request;

    public RequestStateProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(request.webViewState,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
