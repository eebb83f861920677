/*
 * Shared pair of default and timeout PromptSets; forRelationshipAndName binds two texts to it in a
 * new BoundPairPrompt on each call.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

public final class PromptPairSet {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;

  PromptPairSet(PromptSet defaultSets, PromptSet timeoutSets) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
  }

  public final Prompt forRelationshipAndName(String firstText, String secondText) {
    return new BoundPairPrompt(PromptPairSet.this, firstText, secondText);
  }
}
