package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;

final class WebViewTasks$3 implements Runnable {

    final WebViewStateListener listener;

    WebViewTasks$3(WebViewStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both callbacks fire back to back on the same thread, started always first.
        listener.onRenderStarted();
        listener.onRenderFinished();
    }
}
