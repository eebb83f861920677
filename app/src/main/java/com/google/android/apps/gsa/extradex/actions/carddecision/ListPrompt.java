/*
 * Shared list template holding both PromptSets and the action's string id. forList creates a new
 * BoundListPrompt on each call, so the template itself keeps no list.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import java.util.List;

public final class ListPrompt {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;
  int kindResId;

  ListPrompt(PromptSet defaultSets, PromptSet timeoutSets, ActionKind actionKind) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
    this.kindResId = actionKind.cancelingResId;
  }

  public final Prompt forList(List list, GsaConfigFlags flags) {
    return new BoundListPrompt(ListPrompt.this, list, flags);
  }
}
