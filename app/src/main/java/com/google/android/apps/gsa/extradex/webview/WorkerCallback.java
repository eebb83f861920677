package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.callbacks.RegisteredCallback;

/**
 * The webview worker's registration with the CallbackRegistry; it lasts until the worker is
 * disposed and drops it.
 */
class WorkerCallback implements RegisteredCallback {
    final WebViewWorkerImpl worker;

    WorkerCallback(WebViewWorkerImpl worker) {
        this.worker = worker;
    }
}
