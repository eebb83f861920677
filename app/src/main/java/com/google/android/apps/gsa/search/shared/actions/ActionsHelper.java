package com.google.android.apps.gsa.search.shared.actions;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Follows what the actions of a query ask of the UI: no action or a user interaction (0), an
 * action that is answered on screen (2), or an action that needs a spoken reply (3). ActionState
 * refreshes when the state changes.
 */
public class ActionsHelper extends ActionInteractionInfo {
    public static final int STATE_INTERACTION = 0;
    public static final int STATE_ACTION = 2;
    public static final int STATE_VOICE_REPLY = 3;

    private int state = STATE_INTERACTION;
    private ActionData actionData;
    private VoiceAction action;
    private Query query;

    /** True where the state changed. */
    public final boolean updateState(int newState) {
        if (this.state == newState) {
            return false;
        }
        this.state = newState;
        return true;
    }

    /** Takes the new actions of a query, and the state that the current one asks for. */
    public final void onActionsChanged(ActionData actionData, VoiceAction action, Query query) {
        this.actionData = actionData;
        this.action = action;
        this.query = query;
        if (action == null) {
            this.state = STATE_INTERACTION;
        } else {
            this.state = action.needsVoiceReply() ? STATE_VOICE_REPLY : STATE_ACTION;
        }
    }

    public final int getState() {
        return this.state;
    }

    public final ActionData getActionData() {
        return this.actionData;
    }

    public final VoiceAction getAction() {
        return this.action;
    }

    public final Query getQuery() {
        return this.query;
    }
}
