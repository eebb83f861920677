package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a DiscreetVoiceState for the given scope. The config flags go through
 * DoubleCheck.lazy as well, so the state reads them through the provider at each event.
 */
public final class DiscreetVoiceStateFactory implements Factory {
   private final MembersInjector scoper;
   private final Provider stateManagerProvider;
 private final Provider voiceStateProvider;
 private final Provider gsaConfigFlagsProvider;

   @Override
   public final Object get() {
      return MembersInjectors.injectMembers(this.scoper, new DiscreetVoiceState(DoubleCheck.lazy(this.stateManagerProvider), DoubleCheck.lazy(this.voiceStateProvider), DoubleCheck.lazy(this.gsaConfigFlagsProvider)));
   }

   public DiscreetVoiceStateFactory(MembersInjector scoper, Provider stateManagerProvider, Provider voiceStateProvider, Provider gsaConfigFlagsProvider) {
      this.scoper = scoper;
      this.stateManagerProvider = stateManagerProvider;
      this.voiceStateProvider = voiceStateProvider;
      this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
   }
}
