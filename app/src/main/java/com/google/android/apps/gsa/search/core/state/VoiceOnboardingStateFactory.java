/*
 * Dagger factory: each get builds a new VoiceOnboardingState and runs member injection through
 * binding.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VoiceOnboardingStateFactory implements Factory {
   private final MembersInjector binding;
   private final Provider eventBusProvider;
   private final Provider searchStateProvider;

   @Override
   public final Object get() {
      MembersInjector injector = this.binding;
      // DoubleCheck.lazy defers each provider until the state first calls get and then reuses that
      // instance, so building the state resolves neither dependency.
      return MembersInjectors.injectMembers(injector, new VoiceOnboardingState(DoubleCheck.lazy(this.eventBusProvider), DoubleCheck.lazy(this.searchStateProvider)));
   }

   public VoiceOnboardingStateFactory(MembersInjector binding, Provider eventBusProvider, Provider searchStateProvider) {
      this.binding = binding;
      this.eventBusProvider = eventBusProvider;
      this.searchStateProvider = searchStateProvider;
   }
}
