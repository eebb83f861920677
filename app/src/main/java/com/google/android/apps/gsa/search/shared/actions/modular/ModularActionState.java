package com.google.android.apps.gsa.search.shared.actions.modular;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.nano.SelectionEntry;
import com.google.protos.actions.nano.StateChange;
import com.google.protos.assistant.actions.Candidate;
import com.google.protos.assistant.actions.ExecutionState;
import com.google.protos.assistant.actions.ModularResult;
import com.google.protos.assistant.actions.ModularState;

/**
 * What the card decision of a modular action reads of the action's progress: its stored state,
 * its provider match and spec, its execution plan, the server's result and the candidates it can
 * prompt with.
 */
public interface ModularActionState {
    /** The action's spec: the provider options to select from and how it runs (executionMode). */
    final class Spec {
        public final SelectionEntry[] selectionOptions;
        /** 0: asks with a default candidate; 1: runs after the countdown; others: runs at once. */
        public final int executionMode;

        public Spec(SelectionEntry[] selectionOptions, int executionMode) {
            this.selectionOptions = selectionOptions;
            this.executionMode = executionMode;
        }
    }

    /** The steps that carry the action out. */
    interface ExecutionPlan {
        boolean isFinished();

        /** The state of the step that runs now, for the spec; null when the plan has none. */
        ExecutionState getExecutionState(Spec spec);
    }

    ModularState getModularState();

    MatchingProviderInfo getMatchingProviderInfo();

    Spec getSpec();

    ExecutionPlan getExecutionPlan();

    boolean canExecute();

    boolean requiresConfirmation();

    ModularActionTrace getTrace();

    /** The candidate that the action waits on, or null. */
    Candidate getPendingCandidate();

    /** The server's result for the action, or null before it answered. */
    ModularResult getModularResult();

    ActionEntry getSelectedProvider();

    /** The prompt candidates for an argument change that carries no prompt list; null when none. */
    Candidate[] getCandidates(StateChange stateChange, Resources resources);

    /** Why the argument is prompted for, as a card decision's prompt reason. */
    int getPromptReason(int argumentId);
}
