/*
 * Groups the named-list, plain-list and number-list templates for one action, as built in
 * ActionPrompts.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

public class PromptBundle {
  public final NamedListPrompt namedPrompt;
  public final ListPrompt listPrompt;
  public final NumberListPrompt numberPrompt;

  PromptBundle(NamedListPrompt namedPrompt, ListPrompt listPrompt, NumberListPrompt numberPrompt) {
    this.namedPrompt = namedPrompt;
    this.listPrompt = listPrompt;
    this.numberPrompt = numberPrompt;
  }
}
