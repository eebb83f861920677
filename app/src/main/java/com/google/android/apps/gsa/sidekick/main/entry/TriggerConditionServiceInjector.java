/*
 * Dagger members injector that sets the entryController field of a
 * TriggerConditionReevaluationService from a provider, calling get on each injection.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TriggerConditionServiceInjector implements MembersInjector {
  private final Provider entryControllerProvider;

  @Override
  public final void injectMembers(Object obj) {
    // Any other object type fails here with a ClassCastException.
    TriggerConditionReevaluationService object = (TriggerConditionReevaluationService) obj;
    // A null target is rejected before the provider is touched.
    if (object == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    object.entryController = (EntryController) entryControllerProvider.get();
  }

  public TriggerConditionServiceInjector(Provider entryController) {

    this.entryControllerProvider = entryController;
  }
}
