package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import deps.api.InstanceSource;

/**
 * Builds a HotsoundState for the given scope, passing the state manager and voice sources through
 * InjectionHelpers.skip.
 */
public final class HotsoundStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource stateManagerProvider;
   private final InstanceSource voiceStateProvider;

   @Override
   public final Object get() {
      return (HotsoundState) Scoping.apply(this.scoper, new HotsoundState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.voiceStateProvider)));
   }

   public HotsoundStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource voiceStateProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.voiceStateProvider = voiceStateProvider;
   }
}
