/*
 * Dagger factory that wires seven providers into a WebAppState and then runs member injection
 * through binding.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get builds a new WebAppState. Config flags are read from their provider at that moment, and
 * the other providers are passed through DoubleCheck.lazy. queryProvider fills the preloadQueryProvider
 * slot, which needsPreload reads as a SearchPlateState.
 */
public final class WebAppStateFactory implements Factory {
   private final MembersInjector binding;
   /**
    * Becomes State's owner provider, through which notifyChanged reaches the bus.
    */
   private final Provider eventBusProvider;
   private final Provider resultProvider;
   private final Provider searchStateProvider;
   private final Provider queryProvider;
   private final Provider preloadProvider;
   private final Provider configFlagsProvider;
   private final Provider contentProvider;

   @Override
   public final Object get() {
      MembersInjector injector = this.binding;
      // Arguments must follow the WebAppState constructor order. Every slot except the flags is a
      // plain Lazy, so swapping two providers still compiles and only shows at run time, when the
      // state casts what a provider returns.
      return MembersInjectors.injectMembers(injector, new WebAppState(DoubleCheck.lazy(this.eventBusProvider), DoubleCheck.lazy(this.resultProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.queryProvider), DoubleCheck.lazy(this.preloadProvider), (GsaConfigFlags)this.configFlagsProvider.get(), DoubleCheck.lazy(this.contentProvider)));
   }

   /**
    * Callers must pass the providers in this sequence, which matches the order get forwards them
    * in.
    */
   public WebAppStateFactory(MembersInjector binding, Provider eventBusProvider, Provider resultProvider, Provider searchStateProvider, Provider queryProvider, Provider preloadProvider, Provider configFlagsProvider, Provider contentProvider) {
      this.binding = binding;
      this.eventBusProvider = eventBusProvider;
      this.resultProvider = resultProvider;
      this.searchStateProvider = searchStateProvider;
      this.queryProvider = queryProvider;
      this.preloadProvider = preloadProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.contentProvider = contentProvider;
   }
}
