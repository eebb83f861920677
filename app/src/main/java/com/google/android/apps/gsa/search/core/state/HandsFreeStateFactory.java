/*
 * Each get call constructs a new HandsFreeState and passes it through the scoper members injector,
 * which returns it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a HandsFreeState for the given scope, passing the state manager and client sources
 * through DoubleCheck.lazy in constructor order.
 */
public final class HandsFreeStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider stateManagerProvider;
   private final Provider clientStateProvider;

   @Override
   public final Object get() {
      // Neither provider is called here. DoubleCheck.lazy defers the first get until the state
      // asks, then returns that same instance on later calls.
      return MembersInjectors.injectMembers(this.scoper, new HandsFreeState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.clientStateProvider)));
   }

   /**
    * Both providers are raw Provider types, so swapping their order at a call site would still
    * compile.
    */
   public HandsFreeStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider clientStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.clientStateProvider = clientStateProvider;
   }
}
