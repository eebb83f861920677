package com.google.android.apps.gsa.search.core.worker;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * The worker of the "webview" feature, which owns the results WebView: besides the state events,
 * it gives each query a listener that renders that query's results page.
 */
public abstract class WebViewWorker extends ServiceWorker {
    protected WebViewWorker() {
        // Worker types follow the feature names; this one sits between "voicesearch" (33) and the
        // later additions.
        super(35);
    }

    public abstract WebViewStateListener createQueryListener(Query query);
}
