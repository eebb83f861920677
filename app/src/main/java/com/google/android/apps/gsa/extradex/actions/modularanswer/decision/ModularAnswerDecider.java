package com.google.android.apps.gsa.extradex.actions.modularanswer.decision;

import com.google.android.apps.gsa.extradex.actions.modularanswer.ModularAnswerImpl;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import java.util.List;

/**
 * What the card decision of a modular answer works from: whether the answer may be spoken at
 * all, its prompt candidates and priority threshold, the arguments the prompts resolve against,
 * and whether speaking runs the answer at once.
 */
public final class ModularAnswerDecider {
    public final ArgumentFactory argumentFactory;
    /** Whether voice output is allowed; without it the answer gets no prompt. */
    public final boolean active;
    public final List candidates;
    public final int threshold;
    public final ArgumentsProvider args;
    public final boolean speakEnabled;

    public ModularAnswerDecider(ArgumentFactory argumentFactory, ModularAnswerImpl answer,
            boolean speakResults, boolean voiceAllowed) {
        this.argumentFactory = argumentFactory;
        this.active = voiceAllowed;
        this.candidates = answer.candidates;
        this.threshold = answer.priorityThreshold;
        this.args = answer.arguments;
        this.speakEnabled = speakResults;
    }
}
