package com.google.android.apps.gsa.search.core.webview;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One results page that the controller loads into the WebView: done once the page can be shown,
 * and once the WebView has finished with it. Either future fails when the load does.
 */
public class WebViewLoad {
    private final ListenableFuture readyToShowFuture;
    private final ListenableFuture doneFuture;

    public WebViewLoad(ListenableFuture readyToShowFuture, ListenableFuture doneFuture) {
        this.readyToShowFuture = readyToShowFuture;
        this.doneFuture = doneFuture;
    }

    public final ListenableFuture getReadyToShowFuture() {
        return this.readyToShowFuture;
    }

    public final ListenableFuture getDoneFuture() {
        return this.doneFuture;
    }
}
