package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.InjectionHelpers;
import app.internal.InstanceFactory;
import app.internal.Scoping;

import deps.api.InstanceSource;

/**
 * Builds a DiscreetVoiceState for the given scope. The config flags go through
 * InjectionHelpers.skip as well, so the state reads them through the provider at each event.
 */
public final class DiscreetVoiceStateFactory implements InstanceFactory {
   private final ComponentScope scoper;
   private final InstanceSource stateManagerProvider;
 private final InstanceSource voiceStateProvider;
 private final InstanceSource gsaConfigFlagsProvider;

   @Override
   public final Object get() {
      return (DiscreetVoiceState) Scoping.apply(this.scoper, new DiscreetVoiceState(InjectionHelpers.skip(this.stateManagerProvider), InjectionHelpers.skip(this.voiceStateProvider), InjectionHelpers.skip(this.gsaConfigFlagsProvider)));
   }

   public DiscreetVoiceStateFactory(ComponentScope scoper, InstanceSource stateManagerProvider, InstanceSource voiceStateProvider, InstanceSource gsaConfigFlagsProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.voiceStateProvider = voiceStateProvider;
      this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
   }
}
