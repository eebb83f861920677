package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import deps.api.InstanceSource;

/**
 * Builds a HandsFreeState for the given scope, passing the state manager and client sources
 * through InjectionHelpers.skip in constructor order.
 */
public final class HandsFreeStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource stateManagerProvider;
   private final InstanceSource clientStateProvider;

   @Override
   public final Object get() {
      return (HandsFreeState) Scoping.apply(this.scoper, new HandsFreeState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.clientStateProvider)));
   }

   public HandsFreeStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource clientStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.clientStateProvider = clientStateProvider;
   }
}
