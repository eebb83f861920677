package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.webview.WebViewErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Background task that reports a WebView error through the WebViewErrorReporter it fetches from
 * the owner's webViewServiceProvider when it runs. It reports code 851980 when built with
 * unresponsive true and 851979 otherwise. WebViewRenderState schedules it from onSearchError and
 * keeps its future so that a process kill can wait for the report.
 */
class WebViewUnresponsivenessTask extends NamedRunnable {
    final WebViewRenderState owner;
    final boolean unresponsive;

    WebViewUnresponsivenessTask(WebViewRenderState owner, String name, int taskType, int taskFlags, boolean unresponsive) {
        super(name, taskType, taskFlags);
        this.owner = owner;
        this.unresponsive = unresponsive;
    }

    @Override
    public void run() {
        if (this.unresponsive) {
            ((WebViewErrorReporter) this.owner.webViewServiceProvider.get()).reportError(851980);
        } else {
            ((WebViewErrorReporter) this.owner.webViewServiceProvider.get()).reportError(851979);
        }
    }
}
