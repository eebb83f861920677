/*
 * Task that makes the voice action carried by a ParcelableVoiceAction the current action in the
 * shared ActionState, and notifies listeners only when that actually changes the state.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;

class ActionChangedTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final ParcelableVoiceAction action;

    ActionChangedTask(ActiveRequest clientSession, ActiveRequest currentClient, ParcelableVoiceAction parcelableVoiceAction) {
        // Only the second constructor argument reaches the superclass. The first is kept solely in
        // activeRequest.
        super(currentClient);
        activeRequest = clientSession;
        action = parcelableVoiceAction;
    }

    @Override
    public void execute() {
        ActionState actionState = state.getState(ActionState.class);
        // setCurrentAction reports whether the state changed. Setting the same action again sends
        // no event.
        if (actionState.setCurrentAction(action.voiceAction)) {
            actionState.notifyChanged();
        }
    }
}
