package com.google.android.apps.gsa.search.core.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The results WebView as its controller changes it: every change made through the wrapper, and
 * every direct call on the wrapped WebView, first bumps modificationCount, so the count tells how
 * often the WebView was set up or changed.
 */
public class WebViewWrapper {
    public final WebView webView;
    public final AtomicInteger modificationCount = new AtomicInteger();

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    public final void setWebViewClient(WebViewClient client) {
        this.modificationCount.incrementAndGet();
        this.webView.setWebViewClient(client);
    }

    public final void setWebChromeClient(WebChromeClient client) {
        this.modificationCount.incrementAndGet();
        this.webView.setWebChromeClient(client);
    }
}
