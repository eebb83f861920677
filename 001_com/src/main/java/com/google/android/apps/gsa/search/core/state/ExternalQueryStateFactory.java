package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import deps.api.InstanceSource;

/**
 * Builds an ExternalQueryState for the given scope. Both sources go through InjectionHelpers.skip,
 * so the search state is fetched at each event.
 */
public final class ExternalQueryStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource stateManagerProvider;
   private final InstanceSource queryStateProvider;

   @Override
   public final Object get() {
      return (ExternalQueryState) Scoping.apply(this.scoper, new ExternalQueryState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.queryStateProvider)));
   }

   public ExternalQueryStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource queryStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.queryStateProvider = queryStateProvider;
   }
}
