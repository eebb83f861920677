package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;

/**
 * Exposes the state listener stored in one WebViewRequest, the same instance on every get.
 */
public final class RequestStateProvider implements a.a.d_2 {

    private final WebViewRequest request;

    public RequestStateProvider(WebViewRequest request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return (WebViewStateListener) a.a.k_2.b(request.webViewState,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
