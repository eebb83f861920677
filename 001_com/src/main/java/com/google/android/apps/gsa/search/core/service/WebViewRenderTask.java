package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SrpWebViewState;
import com.google.android.apps.gsa.search.core.state.WebViewState;

class WebViewRenderTask extends SearchServiceTask {
    final ActiveRequest activeRequest;

    WebViewRenderTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        if (isClientReady()) {
            // srpMode picks which of the two states gets the render request. The other state is
            // left untouched.
            if (activeRequest.srpMode.isActive()) {
                SrpWebViewState srpState = (SrpWebViewState) state.getState(SrpWebViewState.class);
                // Notify only on the false-to-true change, so repeated requests before the flag
                // clears send no extra events.
                if (!srpState.renderRequested) {
                    srpState.renderRequested = true;
                    srpState.notifyChanged();
                }
            } else {
                WebViewState webViewState = (WebViewState) state.getState(WebViewState.class);
                if (!webViewState.renderRequested) {
                    webViewState.renderRequested = true;
                    webViewState.notifyChanged();
                }
            }
        } else {
            // A client that is not ready gets no render flag. It is handed to runWhenNotReady
            // instead.
            activeRequest.runWhenNotReady();
        }
    }
}
