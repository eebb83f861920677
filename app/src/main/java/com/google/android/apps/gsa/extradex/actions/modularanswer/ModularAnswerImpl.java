package com.google.android.apps.gsa.extradex.actions.modularanswer;

import com.google.android.apps.gsa.extradex.actions.core.ModularAnswer;
import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import java.util.List;

/**
 * An answer built from modules: the prompt candidates it may be spoken with (Candidate), the
 * highest priority a prompt may have to be used, and the arguments its prompts are resolved
 * against.
 */
public class ModularAnswerImpl extends AbstractVoiceAction implements ModularAnswer {
    public final List candidates;
    public final int priorityThreshold;
    public final ArgumentsProvider arguments;

    public ModularAnswerImpl(List candidates, int priorityThreshold, ArgumentsProvider arguments) {
        this.candidates = candidates;
        this.priorityThreshold = priorityThreshold;
        this.arguments = arguments;
    }
}
