/*
 * Exposes the two futures of a WebView graph, one for its callback and one for its result.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.util.concurrent.ListenableFuture;

public interface WebViewGraph {
   ListenableFuture getCallbackFuture();
   
   ListenableFuture getResultFuture();
}
