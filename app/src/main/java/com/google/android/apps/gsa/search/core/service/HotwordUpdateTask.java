/*
 * Applies the enabled value captured at construction to the shared HotwordController, always
 * passing false as the second argument, and it runs without any readiness check.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.HotwordController;

class HotwordUpdateTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final boolean enabled;

    HotwordUpdateTask(ActiveRequest clientSession, ActiveRequest currentClient, boolean isHotworkEnabled) {
        super(currentClient);
        activeRequest = clientSession;
        enabled = isHotworkEnabled;
    }

    @Override
    public void execute() {
        state.getState(HotwordController.class).setHotwordEnabled(enabled, false);
    }
}
