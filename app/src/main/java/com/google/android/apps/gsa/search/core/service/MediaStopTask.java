/*
 * Stops media in two independent steps. TtsState gets a stop request only while it reports
 * playing. Then, if ActionState allows an action to run, its current actionData is applied again
 * with true.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.TtsState;

class MediaStopTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    MediaStopTask(ActiveRequest clientSession, ActiveRequest currentClient) {
        super(currentClient);
        this.activeRequest = clientSession;
    }

    @Override
    public void execute() {
        TtsState playState = state.getState(TtsState.class);
        ActionState actionState = state.getState(ActionState.class);
        if (playState.isPlaying()) {
            playState.requestStop();
        }
        if (actionState.canExecuteAction()) {
            actionState.updateActionData(actionState.actionData, true);
        }
    }
}
