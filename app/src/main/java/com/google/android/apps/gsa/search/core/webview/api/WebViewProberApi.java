/*
 * Interface that adds no members to SearchProcessApi and is given to createWebViewProber.
 */
package com.google.android.apps.gsa.search.core.webview.api;

import com.google.android.apps.gsa.search.api.SearchProcessApi;

public interface WebViewProberApi extends SearchProcessApi {}
