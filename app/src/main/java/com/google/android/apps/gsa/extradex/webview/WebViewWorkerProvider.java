/*
 * Gives callers a WebViewWorkerImpl through a single accessor.
 */
package com.google.android.apps.gsa.extradex.webview;

public interface WebViewWorkerProvider {
  WebViewWorkerImpl getWorker();
}
