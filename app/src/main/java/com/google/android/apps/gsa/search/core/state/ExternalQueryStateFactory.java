package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds an ExternalQueryState for the given scope. Both sources go through DoubleCheck.lazy,
 * so the search state is fetched at each event.
 */
public final class ExternalQueryStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider stateManagerProvider;
   private final Provider queryStateProvider;

   @Override
   public final Object get() {
      return MembersInjectors.injectMembers(this.scoper, new ExternalQueryState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.queryStateProvider)));
   }

   public ExternalQueryStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider queryStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.queryStateProvider = queryStateProvider;
   }
}
