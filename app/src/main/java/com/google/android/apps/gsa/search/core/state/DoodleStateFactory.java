/*
 * Each get call constructs a new DoodleState and runs it through the scoper members injector,
 * which returns it. None of the four providers is called here. Each is wrapped, so a source is
 * first resolved only when the state reads it, for example the module source on the first
 * flag-131072 event.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a DoodleState for the given scope, passing the state manager, session, client and query
 * sources through DoubleCheck.lazy in constructor order.
 */
public final class DoodleStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider stateManagerProvider;
   private final Provider sessionProvider;
   private final Provider clientProvider;
   private final Provider queryProvider;

   @Override
   public final Object get() {
      // DoubleCheck.lazy caches the first provider result, so each state sees one instance per
      // source from then on.
      return MembersInjectors.injectMembers(this.scoper, new DoodleState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.sessionProvider), DoubleCheck.lazy(this.clientProvider), DoubleCheck.lazy(this.queryProvider)));
   }

   public DoodleStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider sessionProvider, Provider clientProvider, Provider queryProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.sessionProvider = sessionProvider;
      this.clientProvider = clientProvider;
      this.queryProvider = queryProvider;
   }
}
