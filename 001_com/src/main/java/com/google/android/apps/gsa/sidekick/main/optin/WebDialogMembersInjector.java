package com.google.android.apps.gsa.sidekick.main.optin;

import a.b_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.WebViewBinder;

/**
 * Sets webViewBinder before configureWebView uses it. A null fragment is rejected before any field
 * is written.
 */
public final class WebDialogMembersInjector implements b_2 {
    private final a_2 webViewBinderProvider;

    @Override
    public final void an(Object obj) {
        WebViewDialogFragment instance = (WebViewDialogFragment) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.webViewBinder = (WebViewBinder) this.webViewBinderProvider.get();
    }

    public WebDialogMembersInjector(a_2 webViewBinderProvider) {
        this.webViewBinderProvider = webViewBinderProvider;
    }
}
