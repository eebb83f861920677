/*
 * Handles a chosen voice action against the shared ActionState. It updates two flag groups, clears
 * currentAction, may record how the user interacted, and executes the action at index when
 * executeNow is set. It then notifies listeners once if anything changed. The flag updates,
 * requestRefresh and applyInteraction each report a change, and their results are OR-ed into one
 * value.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.shared.actions.ActionInteractionInfo;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;

class VoiceActionTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final ParcelableVoiceAction action;
    final int index;
    final boolean executeNow;

    VoiceActionTask(ActiveRequest clientSession, ActiveRequest currentClient, ParcelableVoiceAction parcelableVoiceAction, int index, boolean executeNow) {
        super(currentClient);
        activeRequest = clientSession;
        action = parcelableVoiceAction;
        this.index = index;
        this.executeNow = executeNow;
    }

    @Override
    public void execute() {
        ActionState actionState = state.getState(ActionState.class);
        VoiceAction voiceAction = action.voiceAction;
        int actionIndex = index;
        boolean executeNow = this.executeNow;
        // Uses | rather than ||, so the second update runs even when the first already reported a
        // change.
        boolean resetTimeout = actionState.flags.update(0L, 4294967296L) | actionState.flags.update(4L, 0L);
        actionState.currentAction = null;
        if (actionState.configFlags.getBoolean(1178)) {
            ActionInteractionInfo actionsHelper = actionState.getActionsHelper();
            boolean isUiActionWaitingForImpression = !executeNow;
            CardDecision cardDecision = actionState.cardDecision;
            boolean interacted;
            // With executeNow true, interaction type 3, source 2 and detail 0 are recorded. With
            // it false, type 3 and source 3 are recorded only while cardDecision.countdownMs is
            // above 0. At 0 or below, nothing is recorded and no refresh is requested.
            if (!isUiActionWaitingForImpression || cardDecision.countdownMs > 0L) {
                actionsHelper.interactionType = 3;
                if (isUiActionWaitingForImpression) {
                    actionsHelper.interactionSource = 3;
                    interacted = true;
                } else {
                    actionsHelper.interactionSource = 2;
                    actionsHelper.interactionDetail = 0;
                    interacted = true;
                }
            } else {
                interacted = false;
            }
            if (interacted) {
                resetTimeout = actionState.requestRefresh() | resetTimeout;
            }
        }
        if (executeNow) {
            // applyInteraction runs before requestExecuteAction, and only its result feeds the
            // change flag.
            resetTimeout |= actionState.applyInteraction(2, 3, null);
            actionState.requestExecuteAction(voiceAction, actionIndex);
        }
        // A single notification covers every change made above.
        if (resetTimeout) {
            actionState.notifyChanged();
        }
    }
}
