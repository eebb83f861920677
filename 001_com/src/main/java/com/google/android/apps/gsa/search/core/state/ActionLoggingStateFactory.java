package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.Factories;
import app.internal.Factory;
import app.internal.InjectionHelpers;
import inject.api.Provider;

/**
 * Creates an ActionLoggingState on each get() and hands it to Factories.scoped with the module.
 * The context provider goes through InjectionHelpers.skip.
 */
public final class ActionLoggingStateFactory implements Factory {
  private final ComponentScope module;
  private final Provider contextProvider;

  @Override
  public final Object get() {
    ActionLoggingState actionLoggingState = new ActionLoggingState(InjectionHelpers.skip(this.contextProvider));
    return (ActionLoggingState) Factories.scoped(this.module, actionLoggingState);
  }

  public ActionLoggingStateFactory(ComponentScope module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
