/*
 * UI task that resets the searchbox session: it stamps SearchboxState's validity time, replaces a
 * non-null state bundle with an empty one, and, only while a client is attached, stops the
 * worker's components, reconfigures them with 11 and the worker's config, then starts them again.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class SessionResetRunnable extends NamedUiRunnable {
    final SearchboxWorkerImpl worker;

    SessionResetRunnable(SearchboxWorkerImpl worker, String name) {
        super(name);
        this.worker = worker;
    }

    @Override
    public void run() {
        SearchboxState sessionState = this.worker.sessionState;
        sessionState.validityTimestamp = sessionState.clock.uptimeMillis();
        if (sessionState.stateBundle != null) {
            sessionState.stateBundle = new Bundle();
        }
        if (this.worker.currentService != null) {
            this.worker.searchboxComponents.stop();
            this.worker.searchboxComponents.reconfigure(11, this.worker.suggestConfig);
            this.worker.searchboxComponents.start();
        }
    }
}
