/*
 * Holds a named-list prompt's default and timeout sets plus the action kind's canceling text id;
 * forNames binds them with a name, list and flags into a BoundNamedListPrompt, which
 * ActionPrompts.buildPrompt accepts as a Prompt.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import java.util.List;

public final class NamedListPrompt {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;
  /**
   * BoundNamedListPrompt resolves this id into the last format argument.
   */
  int kindResId;

  NamedListPrompt(PromptSet defaultSets, PromptSet timeoutSets, ActionKind actionKind) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
    this.kindResId = actionKind.cancelingResId;
  }

  /**
   * Parameter order differs from the constructor it calls, where the name comes last.
   */
  public final Prompt forNames(String name, List list, GsaConfigFlags flags) {
    return new BoundNamedListPrompt(NamedListPrompt.this, list, flags, name);
  }
}
