package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.AgsaExtensionConfig;
import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.concurrent.Executor;

/**
 * The bridge between the results page and the app, added under the name of config string 349. It
 * is invalidated when the page is replaced, and a page's calls after that are dropped.
 */
public class JavascriptBridge {
    final WebViewController controller;
    final Executor backgroundExecutor;
    final TaskRunner taskRunner;
    final Object bridgeSettings;
    final AgsaExtensionConfig config;
    /** Counts the invalidations; a call made under an older generation is stale. */
    private volatile int generation;

    public JavascriptBridge(WebViewController controller, Executor backgroundExecutor, TaskRunner taskRunner,
            Object bridgeSettings, AgsaExtensionConfig config) {
        this.controller = controller;
        this.backgroundExecutor = backgroundExecutor;
        this.taskRunner = taskRunner;
        this.bridgeSettings = bridgeSettings;
        this.config = config;
    }

    public void invalidate() {
        this.generation++;
    }
}
