package com.google.android.apps.gsa.extradex.watchdog;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.state.WebViewState;

/**
 * The "watchdog" worker: watches the results WebView. A commit (or a new result) marks the
 * WebView as not known to respond; when the committed page then starts or ends loading, the
 * WebView has answered, and the render state is told so. A timeout error that comes while the
 * WebView has not answered is what WebViewRenderState treats as an unresponsive WebView.
 */
public class WatchdogWorker extends ServiceWorker {
    private final WebViewRenderState renderState;
    private WebViewState lastState;

    public WatchdogWorker(WebViewRenderState renderState) {
        super(34);
        this.renderState = renderState;
        this.lastState = renderState.state;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        if (!event.hasAnyFlag(8192L)) {
            return;
        }
        WebViewRenderState renderState = this.renderState;
        WebViewState state = renderState.state;
        boolean progressed = state != this.lastState
                && (state == WebViewState.LOADING || state == WebViewState.LOADED);
        this.lastState = state;
        if (progressed && !renderState.webviewResponsive) {
            renderState.webviewResponsive = true;
            renderState.notifyChanged();
        }
    }
}
