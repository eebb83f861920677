package com.google.android.apps.gsa.search.shared.actions;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;

/**
 * Does the work that depends on the kind of a visitable action; each action's accept calls the
 * visit of its own type and hands back its result.
 */
public interface VoiceActionVisitor {
    Object visit(ModularAction action);
}
