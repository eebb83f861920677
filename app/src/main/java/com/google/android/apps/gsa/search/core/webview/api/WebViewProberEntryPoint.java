/*
 * Interface for obtaining a WebViewProber from a WebViewProberApi.
 */
package com.google.android.apps.gsa.search.core.webview.api;

public interface WebViewProberEntryPoint {
    WebViewProber createWebViewProber(WebViewProberApi api);
}
