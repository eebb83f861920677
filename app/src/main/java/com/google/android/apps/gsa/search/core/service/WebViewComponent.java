/*
 * Declares a WebView host that is both a WebViewParent and a WorkerFactory, loaded through a
 * dynamic jar handle. It builds a callback future from a query, or a WebViewGraph from core and
 * executor components, a search request, a state listener and a query.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.executor.impl.shared.ExecutorComponent;
import com.google.android.apps.gsa.injection.core.CoreComponent;
import com.google.android.apps.gsa.search.core.extension.api.WebViewParent;
import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.ListenableFuture;

public interface WebViewComponent extends WebViewParent, WorkerFactory {
   /**
    * As an interface field this is implicitly public, static and final, so the handle for the
    * "webview" jar is created once, when the interface is initialized.
    */
   ClassKey webViewModule = DynamicHostUtils.createJarHandle("webview", WebViewComponent.class);
   
   ListenableFuture createWebViewCallback(Query webViewCallbackBuilder);
   
   WebViewGraph createWebViewGraph(CoreComponent executorHolder, ExecutorComponent provider, SearchRequest searchRequest, WebViewStateListener networkStateListener, Query requeststate);
}
