/*
 * Task that passes its enabled flag to the query state's updateListening. The session's updating
 * flag is true only for the span of that call.
 */
package com.google.android.apps.gsa.search.core.service;

class QueryStateUpdateTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final boolean enabled;

    QueryStateUpdateTask(ActiveRequest clientSession, ActiveRequest currentClient, boolean enabled) {
        super(currentClient);
        activeRequest = clientSession;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        // config is inherited from SearchServiceTask, and both states are reached through it.
        LegacySearchController liveConfig = this.config;
        boolean enabled = this.enabled;
        // Marks the session as updating while the query state changes.
        liveConfig.sessionState.updating = true;
        liveConfig.queryState.updateListening(enabled);
        liveConfig.sessionState.updating = false;
    }
}
