/*
 * Abstract contract for checking a WebView's health. checkHealth takes the view, its WebViewStats
 * and a query, and returns a ListenableFuture. destroy releases the prober, and dump writes its
 * state through PluginDumpable.
 */
package com.google.android.apps.gsa.search.core.webview.api;

import android.view.View;

import com.google.android.apps.gsa.search.core.webview.WebViewStats;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.PluginDumpable;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class WebViewProber implements PluginDumpable {
    public abstract ListenableFuture checkHealth(
            View webView, WebViewStats stats, Query query);

    public abstract void destroy();

    @Override
    public abstract void dump(Dumper dumper);
}
