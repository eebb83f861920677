package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.protos.assistant.actions.Candidate;

/**
 * A prompt card that asks for one argument of a modular action, shown for the candidate's
 * duration when it has one.
 */
final class Option extends ExpirableCardBase {
    final int argumentId;
    private final int duration;

    Option(UiResponseCallback callback, ModularAction action, Candidate candidate, int argumentId, int reason, int duration) {
        super(callback, action, candidate, reason);
        this.argumentId = argumentId;
        this.duration = duration;
    }

    @Override
    long getDurationMs() {
        return this.duration;
    }
}
