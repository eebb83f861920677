package com.google.android.apps.gsa.sidekick.main.entry;

import a.b_2;
import d.a.a_2;

/**
 * Sets the entry controller on a service instance, asking the provider for it again on every call.
 */
public final class TriggerConditionServiceInjector implements b_2 {
  private final a_2 entryControllerProvider;

  @Override
  public final void an(Object obj) {
    TriggerConditionReevaluationService object = (TriggerConditionReevaluationService) obj;
    if (object == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    object.entryController = (EntryController) entryControllerProvider.get();
  }

  public TriggerConditionServiceInjector(a_2 entryController) {

    this.entryControllerProvider = entryController;
  }
}
