/*
 * Dagger factory that builds a new VoiceSearchState on each get and applies member injection
 * through binding.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VoiceSearchStateFactory implements Factory {
   private final MembersInjector binding;
   private final Provider eventBusProvider;
   private final Provider resultProvider;

   @Override
   public final Object get() {
      MembersInjector injector = this.binding;
      // DoubleCheck.lazy wraps both providers, so neither is resolved until the state first uses
      // it; resultProvider is read there as a ServiceState.
      return MembersInjectors.injectMembers(injector, new VoiceSearchState(DoubleCheck.lazy(this.eventBusProvider), DoubleCheck.lazy(this.resultProvider)));
   }

   public VoiceSearchStateFactory(MembersInjector binding, Provider eventBusProvider, Provider resultProvider) {
      this.binding = binding;
      this.eventBusProvider = eventBusProvider;
      this.resultProvider = resultProvider;
   }
}
