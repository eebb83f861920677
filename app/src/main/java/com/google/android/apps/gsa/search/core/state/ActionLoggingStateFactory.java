package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Creates an ActionLoggingState on each get() and hands it to MembersInjectors.injectMembers with the module.
 * The context provider goes through DoubleCheck.lazy.
 */
public final class ActionLoggingStateFactory implements Factory {
  private final MembersInjector module;
  private final Provider contextProvider;

  @Override
  public final Object get() {
    ActionLoggingState actionLoggingState = new ActionLoggingState(DoubleCheck.lazy(this.contextProvider));
    return MembersInjectors.injectMembers(this.module, actionLoggingState);
  }

  public ActionLoggingStateFactory(MembersInjector module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
}
