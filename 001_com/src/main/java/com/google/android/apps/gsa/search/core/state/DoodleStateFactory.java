package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import deps.api.InstanceSource;

/**
 * Builds a DoodleState for the given scope, passing the state manager, session, client and query
 * sources through InjectionHelpers.skip in constructor order.
 */
public final class DoodleStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource stateManagerProvider;
   private final InstanceSource sessionProvider;
   private final InstanceSource clientProvider;
   private final InstanceSource queryProvider;

   @Override
   public final Object get() {
      return (DoodleState) Scoping.apply(this.scoper, new DoodleState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.sessionProvider), InjectionHelpers.skip(this.clientProvider), InjectionHelpers.skip(this.queryProvider)));
   }

   public DoodleStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource sessionProvider, InstanceSource clientProvider, InstanceSource queryProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.sessionProvider = sessionProvider;
      this.clientProvider = clientProvider;
      this.queryProvider = queryProvider;
   }
}
