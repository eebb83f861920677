package com.google.android.apps.gsa.search.core;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Readies a web view that shows the app's own pages (opt-in and learn-more): it keeps cookies,
 * third-party ones included, so that a page can keep the signed-in session it sets.
 */
public class WebViewBinder {
    public void bind(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
