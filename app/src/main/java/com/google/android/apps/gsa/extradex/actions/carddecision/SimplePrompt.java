/*
 * Fixed-argument prompt whose only format argument is the action's canceling string.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

final class SimplePrompt extends BasePrompt {
  SimplePrompt(PromptSet defaultSets, PromptSet timeoutSets, ActionKind actionKind) {
    super(defaultSets, timeoutSets, new int[] { actionKind.cancelingResId });
  }
}
