package com.google.android.apps.gsa.search.core.state;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

/**
 * Provides ActionState instances. The fourteen providers go to the ActionState constructor in
 * declaration order. They all share one type, so a swapped argument still compiles; keep this
 * order in step with that constructor.
 */
public final class SearchStateFactory2 implements a.a.d_2 {
   private final b_2 scope;
   private final d.a.a_2 queryProvider;
   private final d.a.a_2 pendingProvider;
   private final d.a.a_2 cacheProvider;
   private final d.a.a_2 clockProvider;
   private final d.a.a_2 sessionProvider;
   private final d.a.a_2 listenerProvider;
   private final d.a.a_2 pendingQueryProvider;
   private final d.a.a_2 resultProvider;
   private final d.a.a_2 historyProvider;
   private final d.a.a_2 storageProvider;
   private final d.a.a_2 flagsProvider;
   private final d.a.a_2 clockSupplier;
   private final d.a.a_2 configProvider;
   private final d.a.a_2 enabledProvider;

   /**
    * Each call builds a new ActionState and returns what a.a.i_2.a gives back for it and the
    * scope. The first ten providers pass through a.a.c_2.d unresolved. The last four are resolved
    * here, and a wrongly typed value throws ClassCastException.
    */
   @Override
   public final Object get() {
      return (ActionState)a.a.i_2.a(this.scope, new ActionState(a.a.c_2.d(this.queryProvider), a.a.c_2.d(this.pendingProvider), a.a.c_2.d(this.cacheProvider), a.a.c_2.d(this.clockProvider), a.a.c_2.d(this.sessionProvider), a.a.c_2.d(this.listenerProvider), a.a.c_2.d(this.pendingQueryProvider), a.a.c_2.d(this.resultProvider), a.a.c_2.d(this.historyProvider), a.a.c_2.d(this.storageProvider), (GsaConfigFlags)this.flagsProvider.get(), (com.google.android.libraries.a.a_2)this.clockSupplier.get(), (AudioSessionConfig)this.configProvider.get(), (Boolean)this.enabledProvider.get()));
   }

   public SearchStateFactory2(b_2 scope, d.a.a_2 queryProvider, d.a.a_2 pendingProvider, d.a.a_2 cacheProvider, d.a.a_2 clockProvider, d.a.a_2 sessionProvider, d.a.a_2 listenerProvider, d.a.a_2 pendingQueryProvider, d.a.a_2 resultProvider, d.a.a_2 historyProvider, d.a.a_2 storageProvider, d.a.a_2 flagsProvider, d.a.a_2 clockSupplier, d.a.a_2 configProvider, d.a.a_2 enabledProvider) {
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
