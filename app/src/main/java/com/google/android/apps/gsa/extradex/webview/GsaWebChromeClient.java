/*
 * Chrome client for the results WebView. onCloseWindow checks that the closing window is the
 * wrapped WebView and then posts the delegate's onCloseWindow as a named UI task. The delegate
 * therefore runs from the task runner's queue rather than inside the WebView's own callback.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.search.core.webview.WebViewWrapper;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import dagger.Lazy;

/** The results WebView's chrome client: a page that closes its window hands that to the controller. */
public class GsaWebChromeClient extends WebChromeClient {
    final WebViewWrapper webViewWrapper;
    final WebViewController.ChromeDelegate delegate;
    final TaskRunner taskRunner;
    final Lazy errorReporterLazy;

    public GsaWebChromeClient(WebViewWrapper webViewWrapper, WebViewController.ChromeDelegate delegate,
            TaskRunner taskRunner, Lazy errorReporterLazy) {
        this.webViewWrapper = webViewWrapper;
        this.delegate = delegate;
        this.taskRunner = taskRunner;
        this.errorReporterLazy = errorReporterLazy;
    }

    /**
     * The check compares identity against the wrapper's webView as it is at call time; any other
     * window closes without the delegate hearing of it.
     */
    @Override
    public void onCloseWindow(WebView window) {
        // Only the results WebView's own window is handed on.
        if (window == this.webViewWrapper.webView) {
            this.taskRunner.runUiTask(new NamedUiRunnable("onCloseWindow") {
                @Override
                public void run() {
                    GsaWebChromeClient.this.delegate.onCloseWindow();
                }
            });
        }
    }
}
