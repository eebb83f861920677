package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;

/**
 * Runnable that resets the listener's render state; it captures nothing but the listener.
 */
final class WebViewTasks$5 implements Runnable {

    final WebViewStateListener listener;

    WebViewTasks$5(WebViewStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onRenderReset();
    }
}
