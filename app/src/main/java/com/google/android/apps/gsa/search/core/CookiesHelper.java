package com.google.android.apps.gsa.search.core;

import android.webkit.CookieManager;

/**
 * The WebView's cookie store. The CookieManager may be missing (no WebView on the device), in
 * which case cookieManager is null.
 */
public class CookiesHelper {
    /** Set on the thread that serves the WebView; cookie calls must not block it. */
    public static final ThreadLocal<Object> webViewThreadMarker = new ThreadLocal<>();

    public final CookieManager cookieManager;

    public CookiesHelper() {
        CookieManager manager;
        try {
            manager = CookieManager.getInstance();
        } catch (RuntimeException e) {
            manager = null;
        }
        this.cookieManager = manager;
    }
}
