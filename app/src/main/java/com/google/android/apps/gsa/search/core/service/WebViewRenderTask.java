/*
 * Raises a back request for a ready client. It goes into NativeSrpState when the session's srpMode
 * is active, and into WebViewRenderState otherwise. An unready client instead gets runWhenNotReady
 * on its session.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;

class WebViewRenderTask extends SearchServiceTask {
    final ActiveRequest activeRequest;

    WebViewRenderTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        if (isClientReady()) {
            if (activeRequest.srpMode.isActive()) {
                NativeSrpState srpState = state.getState(NativeSrpState.class);
                // Both branches notify only when the flag goes from false to true, so a repeated
                // request sets nothing and sends no extra notification while the flag is still
                // true.
                if (!srpState.backNavigationRequested) {
                    srpState.backNavigationRequested = true;
                    srpState.notifyChanged();
                }
            } else {
                WebViewRenderState webViewState = state.getState(WebViewRenderState.class);
                if (!webViewState.backPressPending) {
                    webViewState.backPressPending = true;
                    webViewState.notifyChanged();
                }
            }
        } else {
            activeRequest.runWhenNotReady();
        }
    }
}
