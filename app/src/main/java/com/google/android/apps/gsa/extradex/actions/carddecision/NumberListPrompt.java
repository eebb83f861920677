/*
 * Shared template for number lists, holding both PromptSets plus the phone-number kind and action
 * kind string ids copied at construction. forList wraps it with a list and the flags in a new
 * BoundNumberListPrompt, which resolves those ids.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import java.util.List;

public final class NumberListPrompt {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;
  int numberKindResId;
  int kindResId;

  NumberListPrompt(PromptSet defaultSets, PromptSet timeoutSets, PhoneNumberKind numberKind, ActionKind actionKind) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
    this.numberKindResId = numberKind.spokenResId;
    this.kindResId = actionKind.cancelingResId;
  }

  public final Prompt forList(List numberList, GsaConfigFlags flags) {
    return new BoundNumberListPrompt(NumberListPrompt.this, numberList, flags);
  }
}
