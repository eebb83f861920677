package com.google.android.apps.gsa.search.core.webview;

import android.net.Uri;

import com.google.android.apps.gsa.extradex.webview.WebViewNavigationListener;

/**
 * What happened to a results WebView since it was shown: whether it navigated from the page it
 * was showing to another, which a health check counts as a potential failure.
 */
public class WebViewStats implements WebViewNavigationListener {
    private boolean navigated;

    @Override
    public synchronized void onNavigate(Uri oldUri, Uri newUri) {
        if (oldUri != null && !oldUri.equals(newUri)) {
            this.navigated = true;
        }
    }

    @Override
    public void onPageFinished() {
    }

    public synchronized boolean isWebViewNavigated() {
        return this.navigated;
    }
}
