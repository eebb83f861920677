/*
 * Shared template of default and timeout PromptSets; forRelationship wraps it with one name in a
 * new BoundNamePrompt on each call.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

public final class NamePrompt {
  final PromptSet defaultSets;
  final PromptSet timeoutSets;

  NamePrompt(PromptSet defaultSets, PromptSet timeoutSets) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
  }

  public final Prompt forRelationship(String name) {
    return new BoundNamePrompt(NamePrompt.this, name);
  }
}
