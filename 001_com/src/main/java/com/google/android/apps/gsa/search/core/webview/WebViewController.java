package com.google.android.apps.gsa.search.core.webview;

/**
 * Controls the WebView that shows the search results page; WebViewStateListener.createWebView
 * makes one for each results page. The search state calls none of its members.
 */
public class WebViewController {
}
