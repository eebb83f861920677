package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.protos.assistant.actions.Candidate;

/**
 * A prompt card of a modular action: the action, the candidate it prompts with and why it is
 * prompted (the card decision's prompt reason). It shows until the user answers.
 */
class ExpirableCardBase {
    final UiResponseCallback callback;
    final ModularAction action;
    final Candidate candidate;
    final int reason;

    ExpirableCardBase(UiResponseCallback callback, ModularAction action, Candidate candidate, int reason) {
        this.callback = callback;
        this.action = action;
        this.candidate = candidate;
        this.reason = reason;
    }

    /** How long the card shows before it expires, in milliseconds; 0 while the user answers. */
    long getDurationMs() {
        return 0;
    }
}
