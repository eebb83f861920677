/*
 * Dagger factory that builds an ActionState from fourteen providers and then runs the scope
 * members injector on it. The constructor only stores the providers, and nothing is resolved
 * before get. Each get call makes a separate ActionState with its own lazy wrappers, so two
 * instances share a lazily supplied value only if the provider itself returns the same object.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SearchStateFactory2 implements Factory {
   /**
    * Applied to each new ActionState after its constructor has run, so injected members are set
    * last.
    */
   private final MembersInjector scope;
   /**
    * Each of these ten is wrapped per get call in DoubleCheck.lazy, which asks the provider at
    * most once, on first use.
    */
   private final Provider queryProvider;
   private final Provider pendingProvider;
   private final Provider cacheProvider;
   private final Provider clockProvider;
   private final Provider sessionProvider;
   private final Provider listenerProvider;
   private final Provider pendingQueryProvider;
   private final Provider resultProvider;
   private final Provider historyProvider;
   private final Provider storageProvider;
   /**
    * These four are read on every get call, so each ActionState receives the value the provider
    * gives at that moment.
    */
   private final Provider flagsProvider;
   private final Provider clockSupplier;
   private final Provider configProvider;
   private final Provider enabledProvider;

   /**
    * Each call builds a new ActionState and returns what MembersInjectors.injectMembers gives back for it and the
    * scope. The first ten providers pass through DoubleCheck.lazy unresolved. The last four are resolved
    * here, and a wrongly typed value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return MembersInjectors.injectMembers(this.scope, new ActionState(DoubleCheck.lazy(this.queryProvider), DoubleCheck.lazy(this.pendingProvider), DoubleCheck.lazy(this.cacheProvider), DoubleCheck.lazy(this.clockProvider), DoubleCheck.lazy(this.sessionProvider), DoubleCheck.lazy(this.listenerProvider), DoubleCheck.lazy(this.pendingQueryProvider), DoubleCheck.lazy(this.resultProvider), DoubleCheck.lazy(this.historyProvider), DoubleCheck.lazy(this.storageProvider), (GsaConfigFlags)this.flagsProvider.get(), (com.google.android.libraries.clock.Clock)this.clockSupplier.get(), (AudioSessionConfig)this.configProvider.get(), (Boolean)this.enabledProvider.get()));
   }

   /**
    * The argument order must match the order used in get; all providers are untyped, so swapping
    * two of the first ten would not fail here and would only show as wrong values later.
    */
   public SearchStateFactory2(MembersInjector scope, Provider queryProvider, Provider pendingProvider, Provider cacheProvider, Provider clockProvider, Provider sessionProvider, Provider listenerProvider, Provider pendingQueryProvider, Provider resultProvider, Provider historyProvider, Provider storageProvider, Provider flagsProvider, Provider clockSupplier, Provider configProvider, Provider enabledProvider) {
      this.scope = scope;
      this.queryProvider = queryProvider;
      this.pendingProvider = pendingProvider;
      this.cacheProvider = cacheProvider;
      this.clockProvider = clockProvider;
      this.sessionProvider = sessionProvider;
      this.listenerProvider = listenerProvider;
      this.pendingQueryProvider = pendingQueryProvider;
      this.resultProvider = resultProvider;
      this.historyProvider = historyProvider;
      this.storageProvider = storageProvider;
      this.flagsProvider = flagsProvider;
      this.clockSupplier = clockSupplier;
      this.configProvider = configProvider;
      this.enabledProvider = enabledProvider;
   }
}
