/*
 * Fills a WebViewDialogFragment's webViewBinder field from a provider, asking the provider once on
 * each injectMembers call.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.WebViewBinder;

/**
 * Sets webViewBinder before configureWebView uses it. A null fragment is rejected before any field
 * is written.
 */
public final class WebDialogMembersInjector implements MembersInjector {
    private final Provider webViewBinderProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast comes before the null check, so a non-fragment argument throws
        // ClassCastException, while null passes the cast and reaches the check.
        WebViewDialogFragment instance = (WebViewDialogFragment) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.webViewBinder = (WebViewBinder) this.webViewBinderProvider.get();
    }

    public WebDialogMembersInjector(Provider webViewBinderProvider) {
        this.webViewBinderProvider = webViewBinderProvider;
    }
}
